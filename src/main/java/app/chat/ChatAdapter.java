/*
 * Displays chat messages in a RecyclerView, keeping them as one block placed right after the
 * adapter's header items, with messageCount recording that block's size. replaceMessages swaps the
 * block and sends the matching RecyclerView change notifications. getItemViewType offsets the
 * message type by 1000 when the message is not from the cached current user. onCreateViewHolder
 * then builds the view with a true flag for the user's own messages and false for others.
 * onBindViewHolder gives each holder its message plus the item at the next position. Clicks inside
 * message views go to the ChatListener registered through setChatListener.
 */
package app.chat;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;
import app.user.UserCache;

import com.solnevel.android.inbox.view.ChatCardView;
import com.solnevel.android.inbox.view.ChatEmojiView;
import com.solnevel.android.inbox.view.ChatImageView;
import com.solnevel.android.inbox.view.ChatMessageView;
import com.solnevel.android.inbox.view.ChatTextView;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseListAdapter {
  /**
   * Number of list items, starting at getHeaderCount(), that belong to the current message block;
   * replaceMessages relies on it to find what to remove, so it must match what was last inserted.
   */
  private int messageCount = 0;

  /**
   * Read once in the constructor, so later changes to the cached user are not seen; when it is
   * null every message is treated as sent by someone else.
   */
  private User currentUser;

  public ChatAdapter(@NonNull ListHost host, boolean isInverted) {
    super(host, isInverted);
    this.currentUser = UserCache.getInstance().getCachedUser();
    setFooterEnabled(false);
  }

  /**
   * A null or empty list returns early and leaves the old messages in place, so this method cannot
   * clear the block.
   */
  public void replaceMessages(List<?> items) {
    if (items == null || items.size() <= 0) {
      return;
    }
    List<Object> placeholders = new ArrayList<>();
    // Collects the items at positions headerCount through headerCount + messageCount - 1, which is
    // the block inserted by the previous call.
    for (int i = getHeaderCount(); i < getHeaderCount() + messageCount; i += 1) {
      placeholders.add(getItem(i));
    }
    getItems().removeAll(placeholders);
    int oldCount = messageCount;
    messageCount = items.size();
    // New messages go in directly after the headers, so positions from getHeaderCount() onward are
    // message positions.
    getItems().addAll(getHeaderCount(), items);
    if (oldCount == messageCount) {
      this.notifyItemRangeChanged(getHeaderCount(), messageCount);
    } else if (oldCount < messageCount) {
      notifyItemRangeInserted(getHeaderCount(), messageCount - oldCount);
      notifyItemRangeChanged(getHeaderCount() + messageCount - oldCount, oldCount);
    } else {
      // Shrinking example: old count 5 and new count 3 report 2 items removed at headerCount, then
      // 3 items changed starting at headerCount.
      notifyItemRangeRemoved(getHeaderCount(), oldCount - messageCount);
      notifyItemRangeChanged(getHeaderCount(), messageCount);
    }
  }

  @Override
  public int getItemViewType(int position) {
    int type;
    Object o = getItem(position);
    // For example, a message of type 10 maps to 10 when its sender id equals the current user's
    // id, and to 1010 otherwise; a missing user or sender also gives the offset type.
    if (o instanceof Message) {
      // Messages not sent by the current user use the type offset by 1000
      if (this.currentUser == null || ((Message) o).getSender() == null ||
          this.currentUser.getId() != ((Message) o).getSender().getId()) {
        return ((Message) o).getType() + 1000;
      }
      return ((Message) o).getType();
    } else {
      type = super.getItemViewType(position);
    }
    return type;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    Message prev;
    // The item one position later is handed over as the previous message; a non-Message item
    // there, such as a footer or header, yields null.
    Object tmp = getItem(position + 1);
    if (tmp instanceof Message) {
      prev = (Message) tmp;
    } else {
      prev = null;
    }
    // TextMessageViewHolder extends PhoneTextViewHolder, so it must be tested first; otherwise
    // plain text holders would bind through the phone-text path.
    if (holder instanceof TextMessageViewHolder) {
      ((TextMessageViewHolder) holder).bind((Message) getItem(position), prev);
    } else if (holder instanceof PhoneTextViewHolder) {
      ((PhoneTextViewHolder) holder).bind((Message) getItem(position), prev);
    } else if (holder instanceof ImageViewHolder) {
      ((ImageViewHolder) holder).bind((Message) getItem(position), prev);
    } else if (holder instanceof CardViewHolder) {
      ((CardViewHolder) holder).bind((Message) getItem(position), prev);
    } else if (holder instanceof EmojiViewHolder) {
      ((EmojiViewHolder) holder).bind((Message) getItem(position), prev);
    } else {
      super.onBindViewHolder(holder, position);
    }

  }

  /**
   * Types 1 to 9 become plain text, 10 an image, 11 an emoji, 15 phone text, and 12 to 14, 16 and
   * 17 cards with variants 1 to 5. The same types plus 1000 build identical views with the flag
   * false instead of true. Any other type, such as a header, is built by the base adapter.
   */
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 4 || viewType == 5 ||
        viewType == 6 || viewType == 7 || viewType == 8 || viewType == 9) {
      ChatTextView v = new ChatTextView(parent.getContext(), true);
      return new TextMessageViewHolder(v);
    } else if (viewType == 10) {
      ChatImageView v = new ChatImageView(parent.getContext(), true);
      return new ImageViewHolder(v);
    } else if (viewType == 11) {
      ChatEmojiView v = new ChatEmojiView(parent.getContext(), true);
      return new EmojiViewHolder(v);
    } else if (viewType == 12) {
      ChatCardView v = new ChatCardView(parent.getContext(), true, 1);
      return new CardViewHolder(v);
    } else if (viewType == 13) {
      ChatCardView v = new ChatCardView(parent.getContext(), true, 2);
      return new CardViewHolder(v);
    } else if (viewType == 14) {
      ChatCardView v = new ChatCardView(parent.getContext(), true, 3);
      return new CardViewHolder(v);
    } else if (viewType == 15) {
      ChatTextView v = new ChatTextView(parent.getContext(), true);
      return new PhoneTextViewHolder(v);
    } else if (viewType == 16) {
      ChatCardView v = new ChatCardView(parent.getContext(), true, 4);
      return new CardViewHolder(v);
    } else if (viewType == 17) {
      ChatCardView v = new ChatCardView(parent.getContext(), true, 5);
      return new CardViewHolder(v);
    } else if (viewType == 1001 || viewType == 1002 || viewType == 1003 || viewType == 1004 ||
        viewType == 1005 || viewType == 1006 || viewType == 1007 || viewType == 1008 ||
        viewType == 1009) {
      ChatTextView v = new ChatTextView(parent.getContext(), false);
      return new TextMessageViewHolder(v);
    } else if (viewType == 1010) {
      ChatImageView v = new ChatImageView(parent.getContext(), false);
      return new ImageViewHolder(v);
    } else if (viewType == 1011) {
      ChatEmojiView v = new ChatEmojiView(parent.getContext(), false);
      return new EmojiViewHolder(v);
    } else if (viewType == 1012) {
      ChatCardView v = new ChatCardView(parent.getContext(), false, 1);
      return new CardViewHolder(v);
    } else if (viewType == 1013) {
      ChatCardView v = new ChatCardView(parent.getContext(), false, 2);
      return new CardViewHolder(v);
    } else if (viewType == 1014) {
      ChatCardView v = new ChatCardView(parent.getContext(), false, 3);
      return new CardViewHolder(v);
    } else if (viewType == 1015) {
      ChatTextView v = new ChatTextView(parent.getContext(), false);
      return new PhoneTextViewHolder(v);
    } else if (viewType == 1016) {
      ChatCardView v = new ChatCardView(parent.getContext(), false, 4);
      return new CardViewHolder(v);
    } else if (viewType == 1017) {
      ChatCardView v = new ChatCardView(parent.getContext(), false, 5);
      return new CardViewHolder(v);
    } else {
      return super.onCreateViewHolder(parent, viewType);
    }
  }

  /**
   * Holder for emoji messages; click routing comes from MessageViewHolder.
   */
  private class EmojiViewHolder extends MessageViewHolder {
    private ChatEmojiView emojiView;

    EmojiViewHolder(View v) {
      super(v);
      emojiView = (ChatEmojiView) v;
    }

    public void bind(Message message, Message prevMsg) {
      emojiView.bindMessage(message, prevMsg);
    }
  }

  /**
   * Adds phone-number taps on top of the shared message clicks; chatListener is read when a tap
   * happens, so a listener set after the holder was created still receives it.
   */
  private class PhoneTextViewHolder extends MessageViewHolder {
    private ChatTextView phoneTextView;

    PhoneTextViewHolder(View v) {
      super(v);
      phoneTextView = (ChatTextView) v;
      phoneTextView.setOnPhoneNumClickListener(this::onPhoneClick);
    }

    private void onPhoneClick(String phone) {
      if (chatListener != null) {
        chatListener.onPhoneClick(phone);
      }
    }

    public void bind(Message message, Message prevMsg) {
      phoneTextView.bindMessage(message, prevMsg);
    }

  }

  /**
   * Inherits the phone-tap wiring but binds through bindPlaceholderMessage with true rather than
   * bindMessage; textView is the same view object the parent holds.
   */
  private class TextMessageViewHolder extends PhoneTextViewHolder {
    private ChatTextView textView;

    TextMessageViewHolder(View v) {
      super(v);
      textView = (ChatTextView) v;
    }

    @Override
    public void bind(Message message, Message prevMsg) {
      textView.bindPlaceholderMessage(message, prevMsg, true);
    }

  }

  /**
   * Holder for all card variants; the variant number is fixed when the view is built in
   * onCreateViewHolder.
   */
  private class CardViewHolder extends MessageViewHolder {
    private ChatCardView cardView;

    CardViewHolder(View v) {
      super(v);
      cardView = (ChatCardView) v;
    }

    public void bind(Message message, Message prevMsg) {
      cardView.bindMessage(message, prevMsg);
    }

  }

  /**
   * Holder for image messages.
   */
  private class ImageViewHolder extends MessageViewHolder {
    private ChatImageView imageView;

    ImageViewHolder(View v) {
      super(v);
      imageView = (ChatImageView) v;
    }

    public void bind(Message message, Message prevMsg) {
      imageView.bindMessage(message, prevMsg);
    }

  }

  /**
   * Base for every message holder; it attaches one click listener to the view. Link taps go to
   * onLinkClick, avatar taps to onMessageClick and retry taps to onMessageLongClick, and each is
   * dropped when no listener is set.
   */
  private class MessageViewHolder extends RecyclerView.ViewHolder {
    private ChatMessageView messageView;

    MessageViewHolder(View v) {
      super(v);
      messageView = (ChatMessageView) v;
      messageView.setChatMessageClickListener(new ChatMessageView.MessageClickListener() {
        @Override
        public void onLinkClick(String url) {
          if (chatListener != null) {
            chatListener.onLinkClick(url);
          }
        }

        @Override
        public void onAvatarClick(Message message) {
          if (chatListener != null) {
            chatListener.onMessageClick(message);
          }
        }

        @Override
        public void onRetryClick(Message message) {
          if (chatListener != null) {
            chatListener.onMessageLongClick(message);
          }
        }
      });
    }

  }

  /**
   * Callbacks for taps inside message views; the retry action arrives as onMessageLongClick.
   */
  public interface ChatListener {
    void onPhoneClick(String num);

    void onLinkClick(String url);

    void onMessageClick(Message message);

    void onMessageLongClick(Message message);
  }

  /**
   * May be null; every holder checks it at click time instead of capturing it.
   */
  private ChatListener chatListener;

  public void setChatListener(ChatListener chatListener) {
    this.chatListener = chatListener;
  }

}
