/*
 * Represents one chat message both as a JSON model from the server and as a Room row in the
 * messages table. The server id is stored in server_id under a unique index, and sender_id
 * references a User row's _id. The local primary key _id, local_uuid and local_status are kept out
 * of JSON. content, createdAt, unread and the cached parsed time are never stored by Room.
 */
package com.solnevel.android.restfulapi.conversation.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@Getter
@Setter
@Entity(tableName = "messages", indices = @Index(unique = true, value = "server_id"),
        foreignKeys = @ForeignKey(entity = User.class, parentColumns = "_id", childColumns = "sender_id"))
@ToString
public class Message extends DataModel {

    private static final long serialVersionUID = 7129350970563274227L;
    @ColumnInfo(name = "server_id")
    private Integer id;

    @ColumnInfo(name = "conversation_id")
    private int conversationId;

    @ColumnInfo(name = "sender_id")
    private User sender;

    @ColumnInfo(name = "type")
    private int type;

    /**
     * No setter is generated for the fields marked AccessLevel.NONE, so outside code cannot assign
     * them through Lombok methods.
     */
    @Ignore
    @Setter(AccessLevel.NONE)
    private String content;

    @Ignore
    @Setter(AccessLevel.NONE)
    private String createdAt;

    @Ignore
    @Setter(AccessLevel.NONE)
    private boolean unread;

    @ColumnInfo(name = "prompt")
    private String prompt;

    @ColumnInfo(name = "create_time")
    private long createTime;

    @ColumnInfo(name = "message_content")
    private MessageContent messageContent;

    @JsonIgnore
    @Ignore
    @Setter(AccessLevel.NONE)
    private long createdAtAsLong;

    @JsonIgnore
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long rowId;

    @JsonIgnore
    @ColumnInfo(name = "local_uuid")
    private String localUUID;

    /**
     * Defaults to 0 unless the seven-argument constructor supplies another value.
     */
    @JsonIgnore
    @ColumnInfo(name = "local_status")
    private int status = 0;

    public Message() {
    }

    /**
     * Lazily parses {@code createdAt} as a UTC timestamp and caches the result; stays 0 if parsing fails.
     */
    public long getCreatedAtAsLong() {
        // 0 doubles as the not-yet-parsed marker, so a failed parse is retried on every call. The
        // pattern needs a literal Z right after the seconds, so a value with fractional seconds or
        // a numeric offset throws and the method returns 0.
        if (createdAtAsLong == 0 && getCreatedAt() != null) {
            try {
                // A new formatter is built for each parse, so no formatter state is shared between
                // calls.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = simpleDateFormat.parse(getCreatedAt());
                createdAtAsLong = date.getTime();
            } catch (Exception ignore) {}
        }
        return createdAtAsLong;
    }

    /**
     * Copies every field, including the cached time and the local-only fields. The sender and
     * messageContent objects are shared with the source, not cloned.
     */
    public Message(Message message) {
        this.id = message.id;
        this.conversationId = message.conversationId;
        this.sender = message.sender;
        this.type = message.type;
        this.content = message.content;
        this.createdAt = message.createdAt;
        this.unread = message.unread;
        this.prompt = message.prompt;
        this.createTime = message.createTime;
        this.messageContent = message.messageContent;
        this.createdAtAsLong = message.createdAtAsLong;
        this.rowId = message.rowId;
        this.localUUID = message.localUUID;
        this.status = message.status;
    }

    /**
     * Builds a local message with no server id or createdAt, so isValid returns false and
     * getCreatedAtAsLong returns 0 for it.
     */
    public Message(int type, String content, int conversationId, long createTime, User sender, MessageContent messageContent) {
        this.type = type;
        this.content = content;
        this.createTime = createTime;
        this.conversationId = conversationId;
        this.sender = sender;
        this.messageContent = messageContent;
    }

    public Message(int type, String content, int conversationId, long createTime, User sender, MessageContent messageContent, int status) {
        this(type, content, conversationId, createTime, sender, messageContent);
        this.status = status;
    }

    @Override
    public boolean isValid() {
        // Requires a positive server id. For example, an id of 0, or the null id of a locally
        // built message, makes the message invalid.
        return this.id != null && this.id > 0;
    }
}
