/*
 * Room type converters that store a message sender as a nullable user id and message content as a
 * string produced by ConversationUtils; null content stays null in both directions.
 */
package app.conversation.db;

import androidx.room.TypeConverter;

import chatutils.ConversationUtils;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;

public class MessageTypeConverters {

  // Only the id is stored; the full user row is attached by the DAO.
  @TypeConverter
  public static User toUser(Integer userId) {
    User user = new User();
    if (userId != null) {
      user.setId(userId);
    }
    return user;
  }

  @TypeConverter
  public static Integer toUserId(User user) {
    if (user == null) {
      return null;
    }
    // Ids of zero or less are stored as null, so such a sender reads back as a new User with no id
    // set.
    return user.getId() > 0 ? user.getId() : null;
  }

  @TypeConverter
  public static String toJson(MessageContent content) {
    if (content == null) {
      return null;
    }
    return ConversationUtils.encodeContent(content);
  }

  @TypeConverter
  public static MessageContent toMessageContent(String json) {
    if (json == null) {
      return null;
    }
    return ConversationUtils.decodeContent(json);
  }
}
