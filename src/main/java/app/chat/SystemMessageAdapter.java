/*
 * Shows system notices in a RecyclerView: every Message item gets view type 1 and is inflated from
 * system_message_item. bind fills the avatar, text and time only for messages of type 9 and clears
 * the row for anything else. The content text is either the raw text or a localized format built
 * from action, target, user name and text codes. Tapping the row passes the message's scheme
 * string to the PhoneClickListener when it is non-empty.
 */
package app.chat;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;
import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleCropTransformation;
import app.image.transform.ImageTransformFitCenter;
import app.util.DateFormatter;

import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;
import com.solnevel.lottery.R;

import java.util.Date;

public class SystemMessageAdapter extends BaseListAdapter {

  public interface PhoneClickListener {
    void onPhoneClick(String num);
  }

  /**
   * Read at click time; null means taps do nothing.
   */
  private PhoneClickListener listener;

  @Override
  public int getItemViewType(int position) {
    int type;
    Object o = getItem(position);
    // Every Message maps to type 1 whatever its own type; bind is where non-system messages are
    // blanked.
    if (o instanceof Message) {
      type = 1;
    } else {
      type = super.getItemViewType(position);
    }
    return type;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                               int position) {
    if (holder instanceof SystemMessageViewHolder) {
      ((SystemMessageViewHolder) holder).bind((Message) getItem(position));
    } else {
      super.onBindViewHolder(holder, position);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 1) {
      View view = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.system_message_item, parent, false);
      return new SystemMessageViewHolder(view);
    } else {
      return super.onCreateViewHolder(parent, viewType);
    }
  }

  class SystemMessageViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    TextView contentText;
    TextView timeText;
    ConstraintLayout container;
    Message message;
    String phoneNumber;

    public SystemMessageViewHolder(View item) {
      super(item);
      container = item.findViewById(R.id.systemMessageContainer);
      avatar = item.findViewById(R.id.systemMessageAvatar);
      contentText = item.findViewById(R.id.systemMessageContent);
      timeText = item.findViewById(R.id.systemMessageTime);
      // One listener per holder; it reads phoneNumber when tapped, so it always uses the value
      // from the latest bind.
      container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (listener != null && !TextUtils.isEmpty(phoneNumber)) {
            listener.onPhoneClick(phoneNumber);
          }
        }
      });
    }

    public void bind(Message item) {
      // Only system messages (type 9) are shown here
      if (item == null || item.getType() != 9) {
        avatar.setImageDrawable(
            ContextCompat.getDrawable(itemView.getContext(), R.drawable.default_avatar));
        contentText.setText("");
        timeText.setText("");
        phoneNumber = "";
        return;
      }
      message = item;
      // A timestamp of 0 is treated as absent, and the time text is cleared.
      if (item.getCreatedAtAsLong() != 0) {
        timeText.setText(DateFormatter.formatDate(itemView.getContext(),
            new Date(item.getCreatedAtAsLong()), true));
      } else {
        timeText.setText("");
      }
      // Without content the avatar, text and number are reset, but the time set above is kept.
      MessageContent content = item.getMessageContent();
      if (content == null) {
        avatar.setImageDrawable(
            ContextCompat.getDrawable(itemView.getContext(), R.drawable.default_avatar));
        contentText.setText("");
        phoneNumber = "";
        return;
      }
      // The avatar is circle-cropped and then fit-centered, with the default drawable shown until
      // loading finishes.
      if (content.getUser() != null && content.getUser().getAvatar() != null) {
        ImageLoader.with(itemView.getContext())
            .fromUrl(content.getUser().getAvatar())
            .transform(new CircleCropTransformation(),
                new ImageTransformFitCenter())
            .setOverlay(new ImageTransformation())
            .placeholder(R.drawable.default_avatar)
            .into(avatar);
      } else {
        avatar.setImageDrawable(
            ContextCompat.getDrawable(itemView.getContext(), R.drawable.default_avatar));
      }
      // With neither an action nor a target code the text is shown as-is, without HTML parsing.
      if (content.getAction() == null && content.getTarget() == null) {
        contentText.setText(content.getText());
      } else {
        String actionText;
        String mobileText;
        // A null code becomes 0 and, like any unknown code, gives an empty string; for example
        // action 2 with a null target gives the second action string and an empty target string.
        switch (content.getAction() != null ? content.getAction() : 0) {
          case 1:
            actionText = itemView.getContext().getResources().getString(
                R.string.systemActionType1);
            break;
          case 2:
            actionText = itemView.getContext().getResources().getString(
                R.string.systemActionType2);
            break;
          default:
            actionText = "";
        }
        switch (content.getTarget() != null ? content.getTarget() : 0) {
          case 1:
            mobileText = itemView.getContext().getResources().getString(
                R.string.systemTargetType1);
            break;
          case 2:
            mobileText = itemView.getContext().getResources().getString(
                R.string.systemTargetType2);
            break;
          case 3:
            mobileText = itemView.getContext().getResources().getString(
                R.string.systemTargetType3);
            break;
          case 4:
            mobileText = itemView.getContext().getResources().getString(
                R.string.systemTargetType4);
            break;
          default:
            mobileText = "";
        }
        String userText = "";
        if (content.getUser() != null && content.getUser().getName() != null) {
          // The name is HTML-encoded because the formatted result goes through Html.fromHtml, so a
          // character such as < in a name is shown literally.
          userText = TextUtils.htmlEncode(content.getUser().getName());
        }
        String targetText = "";
        if (content.getText() != null) {
          targetText = content.getText();
        }
        // The format receives four arguments in this order: user name, action text, target-type
        // text and content text.
        String localeText = itemView.getContext().getResources().getString(
            R.string.systemMessageFormat, userText, actionText,
            mobileText, targetText
        );
        contentText.setText(Html.fromHtml(localeText));
      }
      // The colour is set on every bind, so a recycled row never keeps the unread colour of an
      // earlier message.
      if (item.isUnread()) {
        contentText.setTextColor(
            ContextCompat.getColor(itemView.getContext(),
                R.color.unreadTextColor));
      } else {
        contentText.setTextColor(
            ContextCompat.getColor(itemView.getContext(),
                R.color.readTextColor));
      }
      // The scheme may be null or empty; the click handler then ignores taps.
      phoneNumber = content.getScheme();
    }
  }

  /**
   * The host may be null.
   */
  public SystemMessageAdapter(@Nullable ListHost host) {
    super(host);
  }

  public void setListener(PhoneClickListener listener) {
    this.listener = listener;
  }
}
