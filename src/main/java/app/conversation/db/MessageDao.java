/*
 * Room data access for conversation messages and their senders. Message rows store only a sender
 * id, so the public get and observe methods swap each id-only sender for the stored user row,
 * while inserts store the sender first and then the message. The RxJava variants do this
 * attachment inside flatMap, so it runs again on each emitted list.
 */
package app.conversation.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Message;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

@Dao
public abstract class MessageDao {

  /**
   * Newest first; rows with equal create_time fall back to server_id and then to the local row id,
   * so the order is fixed even for ties.
   */
  @Query("SELECT * FROM messages WHERE conversation_id=:conversationId ORDER BY create_time DESC, server_id DESC, _id DESC")
  public abstract Single<List<Message>> queryMessagesSingle(int conversationId);

  @Query("SELECT * FROM messages WHERE conversation_id=:conversationId ORDER BY create_time DESC, server_id DESC, _id DESC")
  public abstract Flowable<List<Message>> queryMessagesFlowable(int conversationId);

  /**
   * Same order with LIMIT, so it returns the count newest messages.
   */
  @Query("SELECT * FROM messages WHERE conversation_id=:conversationId ORDER BY create_time DESC, server_id DESC, _id DESC LIMIT :count")
  public abstract List<Message> queryRecentMessages(int conversationId, int count);

  @Query("SELECT * FROM messages WHERE _id=:rowId")
  public abstract Message queryMessageById(long rowId);

  @Query("SELECT * FROM users WHERE _id=:id")
  public abstract User queryUserById(int id);

  /**
   * With IGNORE, a conflicting row is left untouched, and Room then returns -1 instead of a row
   * id.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  protected abstract long insertMessageRow(Message message);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertUser(User user);

  /**
   * Keeps the messageLeftCount newest messages of the conversation and deletes the rest: LIMIT -1
   * means no limit in SQLite, so the subquery selects every row after the first messageLeftCount.
   * With 120 messages and messageLeftCount 100, the 20 oldest are deleted.
   */
  @Query("DELETE FROM messages WHERE _id IN (SELECT _id from messages WHERE conversation_id=:conversationId ORDER BY create_time DESC, server_id DESC, _id DESC LIMIT -1 OFFSET :messageLeftCount)")
  public abstract void deleteOldMessages(int conversationId, int messageLeftCount);

  @Update
  public abstract void updateMessage(Message message);

  @Query("UPDATE messages SET local_status=:toStatus WHERE conversation_id=:conversationId AND local_status=:fromStatus")
  public abstract void updateStatusByConversation(int conversationId, int fromStatus, int toStatus);

  @Query("UPDATE messages SET local_status=:toStatus WHERE _id=:rowId")
  public abstract void updateStatusById(long rowId, int toStatus);

  @Query("UPDATE messages SET local_status=:toStatus WHERE _id=:rowId AND local_status=:fromStatus")
  public abstract void updateStatusByIdFrom(long rowId, int fromStatus, int toStatus);

  public Single<List<Message>> observeMessages(int conversationId) {
    return queryMessagesSingle(conversationId).flatMap(this::wrapSingle);
  }

  public Flowable<List<Message>> observeMessagesFlowable(int conversationId) {
    return queryMessagesFlowable(conversationId).flatMap(this::wrapFlowable);
  }

  public List<Message> getMessages(int conversationId, int limit) {
    return attachUsers(queryRecentMessages(conversationId, limit));
  }

  public Message getMessage(long rowId) {
    Message message = queryMessageById(rowId);
    // Only sender ids above zero are looked up; otherwise the sender built by the type converter
    // is kept.
    if (message.getSender().getId() > 0) {
      message.setSender(queryUserById(message.getSender().getId()));
    }
    return message;
  }

  @Transaction
  public long insertMessage(Message message) {
    // The sender is written first with REPLACE, so the stored user row is refreshed before the
    // message that refers to it; the transaction makes both writes succeed or fail together.
    if (message.getSender() != null) {
      insertUser(message.getSender());
    }
    long rowId = insertMessageRow(message);
    // The returned id, -1 when the insert was ignored, is also written back onto the message.
    message.setRowId(rowId);
    return rowId;
  }

  @Transaction
  public void insertMessages(List<Message> messages) {
    for (Message message : messages) {
      insertMessage(message);
    }
  }

  // Replaces each sender that only carries an id with the stored user row.
  private List<Message> attachUsers(List<Message> messages) {
    for (Message message : messages) {
      if (message.getSender().getId() > 0) {
        message.setSender(queryUserById(message.getSender().getId()));
      }
    }
    return messages;
  }

  private Single wrapSingle(List<Message> messages) throws Exception {
    return Single.just(attachUsers(messages));
  }

  private Flowable wrapFlowable(List<Message> messages) throws Exception {
    return Flowable.just(attachUsers(messages));
  }
}
