package chatutils;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;

import app.user.UserCache;
import app.util.JsonUtils;

/**
 * Conversation helpers shared by the inbox, the chat screen and the message store.
 */
public final class ConversationUtils {

    private ConversationUtils() {
    }

    /**
     * The other person of a conversation: the first member who is not the signed-in user (the
     * first member when nobody is signed in). Null without a conversation or members.
     */
    @Nullable
    public static User getAttendee(@Nullable Conversation conversation) {
        if (conversation == null || conversation.getMembers() == null || conversation.getMembers().isEmpty()) {
            return null;
        }
        User me = UserCache.getInstance().getCachedUser();
        for (User member : conversation.getMembers()) {
            if (member != null && (me == null || member.getId() != me.getId())) {
                return member;
            }
        }
        return null;
    }

    /**
     * The user a conversation row stands for (the attendee).
     */
    @Nullable
    public static User getUser(@Nullable Conversation conversation) {
        return getAttendee(conversation);
    }

    /**
     * The message content as the JSON kept in the message_content column.
     */
    public static String encodeContent(MessageContent content) {
        return JsonUtils.toJson(content);
    }

    public static MessageContent decodeContent(String json) {
        return JsonUtils.fromJson(json, MessageContent.class);
    }
}
