/*
 * Shows system notices inside the paged list of BaseListAdapter. Message items get their own row,
 * while the footer rows and any other item fall through to the base class. A tap on a notice
 * passes its scheme string to the link listener, which is read at tap time.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;
import com.solnevel.lottery.R;

import java.util.Date;

import app.icons.BaseListAdapter;
import app.image.ImageLoader;
import app.image.overlay.ImageTransformation;
import app.image.transform.CircleCropTransformation;
import app.util.DateFormatter;

/**
 * The system notifications of the inbox, one row per message: the notice, its time, and its link,
 * which a tap hands to the link listener.
 */
public class MessageAdapter extends BaseListAdapter {

    public interface LinkListener {
        void onUrlClick(String url);
    }

    /**
     * Positive, so it cannot clash with the negative footer and unknown types of BaseListAdapter.
     */
    private static final int TYPE_MESSAGE = 1;

    private LinkListener linkListener;

    /**
     * host loads the next page when the loading footer is bound; showNoMore adds the end row once
     * noMore is set.
     */
    public MessageAdapter(@Nullable ListHost host, boolean showNoMore) {
        super(host, showNoMore);
    }

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    @Override
    public int getItemViewType(int position) {
        // getItem returns null past the items, and null is not a Message, so the footer position
        // keeps the base type.
        return getItem(position) instanceof Message ? TYPE_MESSAGE : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MESSAGE) {
            return new NoticeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.system_message_item, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checking the holder rather than the position keeps footer holders away from the Message
        // cast.
        if (holder instanceof NoticeHolder) {
            ((NoticeHolder) holder).bind((Message) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView content;
        final TextView time;

        NoticeHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.systemMessageAvatar);
            content = itemView.findViewById(R.id.systemMessageContent);
            time = itemView.findViewById(R.id.systemMessageTime);
        }

        void bind(Message message) {
            MessageContent body = message.getMessageContent();
            // With a card, its text is used and its title otherwise; without a card, the plain
            // content. A null result shows as empty.
            String text = body == null ? message.getContent() : (body.getText() != null ? body.getText() : body.getTitle());
            content.setText(text == null ? "" : text);
            // createTime wins when non-zero, else the parsed createdAt; when both are 0 the time
            // is blank.
            long when = message.getCreateTime() != 0 ? message.getCreateTime() : message.getCreatedAtAsLong();
            time.setText(when == 0 ? "" : DateFormatter.formatDate(itemView.getContext(), new Date(when), true));
            ImageLoader.with(itemView.getContext())
                    .fromUrl(body == null || body.getImage() == null ? null : body.getImage())
                    .transform(new CircleCropTransformation())
                    .setOverlay(new ImageTransformation())
                    .placeholder(R.drawable.default_avatar)
                    .into(avatar);
            final String link = body == null ? null : body.getScheme();
            itemView.setOnClickListener(v -> {
                // A null or empty scheme makes the tap do nothing.
                if (linkListener != null && link != null && !link.isEmpty()) {
                    linkListener.onUrlClick(link);
                }
            });
        }
    }
}
