/*
 * Fills the inbox list from an InboxConversation. setInbox rebuilds the rows, with system
 * conversations first when the adapter was made with showSystems, and the other methods change
 * rows in place and notify only what changed. Each holder reads its row's type, last message and
 * unread count at bind time. The click handlers it installs look up the listener only when tapped,
 * so setClickListener may come after the rows are shown. A row counts as a system row only because
 * setInbox flagged it.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.InboxConversation;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleCropTransformation;
import app.util.DateFormatter;
import chatutils.ConversationUtils;

/**
 * The inbox rows: the system conversations (notifications, comments, links) first, then the
 * conversations with people and groups. Each row shows who, the last message, its time and the
 * unread count.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationHolder> {

    /**
     * System rows report through onSystemClick and onSystemLongClick with their type, which is 0
     * when the conversation has none; other rows report the conversation or its ID.
     */
    public interface ConversationClickListener {
        void onConversationClick(Conversation conversation);

        void onConversationLongClick(int id, int position);

        void onAvatarClick(Conversation conversation);

        void onSystemClick(Conversation conversation, int type);

        void onSystemLongClick(int type, int position);
    }

    /**
     * Fixed at construction and checked on every setInbox call, so system conversations never
     * enter items while it is false.
     */
    private final boolean showSystems;
    private final List<Conversation> items = new ArrayList<>();
    private ConversationClickListener clickListener;

    /**
     * @param showSystems whether the system conversations are listed above the people.
     */
    public ConversationAdapter(boolean showSystems) {
        this.showSystems = showSystems;
    }

    public void setClickListener(ConversationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Rebuilds the whole list, so earlier removals or cleared counts are lost unless the new inbox
     * carries them. Null system or conversation lists are skipped; an inbox with both null leaves
     * the list empty.
     */
    public void setInbox(InboxConversation inbox) {
        items.clear();
        if (showSystems && inbox.getSystems() != null) {
            for (Conversation system : inbox.getSystems()) {
                // Marks the row as a system row; bind, the click handlers and clearConversation
                // rely on this flag rather than on the data.
                system.setSystem(true);
                items.add(system);
            }
        }
        if (inbox.getConversations() != null) {
            items.addAll(inbox.getConversations());
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the system conversation of that type: its last message and unread count go.
     */
    public void clearConversation(int systemType) {
        for (int i = 0; i < items.size(); i++) {
            Conversation conversation = items.get(i);
            // getType may be null, so it is checked before unboxing. Every matching system row is
            // cleared, not just the first; with showSystems false nothing matches.
            if (conversation.isSystem() && conversation.getType() != null && conversation.getType() == systemType) {
                conversation.setLastMessage(null);
                conversation.setUnreadCount(0);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * A position outside 0 to size-1 is ignored without notifying, so a stale position from a long
     * press cannot throw.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearAllUnread() {
        for (Conversation conversation : items) {
            conversation.setUnreadCount(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConversationHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.conversation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * The text of a last message: its text, else its card title.
     */
    static String lastMessageText(Conversation conversation) {
        // Uses the card's text, then its title, and the message's plain content when there is no
        // card; any missing piece yields an empty string, never null.
        Message last = conversation.getLastMessage();
        MessageContent content = last == null ? null : last.getMessageContent();
        if (content == null) {
            return last == null || last.getContent() == null ? "" : last.getContent();
        }
        if (content.getText() != null) {
            return content.getText();
        }
        return content.getTitle() == null ? "" : content.getTitle();
    }

    class ConversationHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView text;
        final TextView time;
        final TextView unread;

        ConversationHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.conversationAvatar);
            name = itemView.findViewById(R.id.conversationName);
            text = itemView.findViewById(R.id.conversationText);
            time = itemView.findViewById(R.id.conversationTime);
            unread = itemView.findViewById(R.id.conversationUnread);
        }

        void bind(Conversation conversation) {
            // A null type becomes 0, which matches neither 1 nor 2 and so takes the title branch
            // below; the same value reaches the click callbacks.
            int type = conversation.getType() == null ? 0 : conversation.getType();
            String avatarUrl = null;
            if (conversation.isSystem()) {
                if (type == 1) {
                    name.setText(R.string.notificationsTitle);
                } else if (type == 2) {
                    name.setText(R.string.commentsTitle);
                } else {
                    Message last = conversation.getLastMessage();
                    name.setText(last != null && last.getMessageContent() != null && last.getMessageContent().getTitle() != null
                            ? last.getMessageContent().getTitle() : "");
                }
            } else {
                // For people and groups the name and avatar come from the attendee
                // ConversationUtils picks; system rows keep avatarUrl null.
                User attendee = ConversationUtils.getAttendee(conversation);
                name.setText(attendee == null || attendee.getName() == null ? "" : attendee.getName());
                avatarUrl = attendee == null ? null : attendee.getAvatar();
            }
            ImageLoader.with(itemView.getContext())
                    .fromUrl(avatarUrl)
                    .transform(new CircleCropTransformation())
                    .setOverlay(new ImageTransformation())
                    .placeholder(R.drawable.default_avatar)
                    .into(avatar);
            text.setText(lastMessageText(conversation));
            Message last = conversation.getLastMessage();
            // createTime wins when non-zero, else the parsed createdAt; with no last message, or
            // both zero, the time text is empty.
            long when = last == null ? 0 : (last.getCreateTime() != 0 ? last.getCreateTime() : last.getCreatedAtAsLong());
            time.setText(when == 0 ? "" : DateFormatter.formatDate(itemView.getContext(), new Date(when), true));
            // A count of 0 or less hides the badge; a count of 3 shows "3".
            if (conversation.getUnreadCount() > 0) {
                unread.setVisibility(View.VISIBLE);
                unread.setText(String.valueOf(conversation.getUnreadCount()));
            } else {
                unread.setVisibility(View.GONE);
            }
            // Listeners are reset on every bind because holders are recycled; without this a
            // reused row would still report the conversation it showed before.
            itemView.setOnClickListener(v -> {
                if (clickListener == null) {
                    return;
                }
                if (conversation.isSystem()) {
                    clickListener.onSystemClick(conversation, type);
                } else {
                    clickListener.onConversationClick(conversation);
                }
            });
            itemView.setOnLongClickListener(v -> {
                if (clickListener == null) {
                    return false;
                }
                if (conversation.isSystem()) {
                    // The position is read when pressed, so it follows removals made since bind;
                    // it can be -1 for a row being removed, which removeItem ignores.
                    clickListener.onSystemLongClick(type, getBindingAdapterPosition());
                } else if (conversation.getId() != null) {
                    clickListener.onConversationLongClick(conversation.getId(), getBindingAdapterPosition());
                }
                // The long press is consumed even when a person row has no ID and no callback
                // runs.
                return true;
            });
            avatar.setOnClickListener(v -> {
                if (clickListener != null && !conversation.isSystem()) {
                    clickListener.onAvatarClick(conversation);
                } else {
                    // On a system row, or with no listener, the avatar tap acts as a tap on the
                    // row.
                    itemView.performClick();
                }
            });
        }
    }
}
