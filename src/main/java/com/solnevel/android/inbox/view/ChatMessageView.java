package com.solnevel.android.inbox.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.image.ImageLoader;
import app.image.transform.CircleCropTransformation;
import app.image.transform.ImageTransformFitCenter;
import app.image.overlay.ImageTransformation;
import app.user.UserCache;
import app.util.AppUtils;
import app.util.DateFormatter;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.lottery.R;

import java.util.Date;

/**
 * Base row for chat messages. A subclass inflates its layout into this view and then calls
 * bindViews. bindMessage hides every optional part before showing the ones the message needs.
 */
public class ChatMessageView extends FrameLayout {
    public Context context;
    public int screenWidth;
    public boolean isMine;
    public TextView nameText;
    public TextView statusText;
    public TextView timeText;
    public ImageView avatarView;
    public ImageView retryIcon;
    public ProgressBar progressBar;
    public Message message;
    protected ChatMessageView.MessageClickListener clickListener;

    public interface MessageClickListener {
        void onRetryClick(Message message);

        void onAvatarClick(Message message);

        void onLinkClick(String url);
    }

    /**
     * Nothing is inflated here; the view fields stay null until bindViews runs.
     */
    public ChatMessageView(@NonNull Context context, boolean isMine) {
        super(context);
        this.isMine = isMine;
        this.context = context;
    }

    private void onRetryIconClick(View view) {
        if (clickListener != null && message != null) {
            clickListener.onRetryClick(message);
        }
    }

    private void onAvatarIconClick(View view) {
        // Unlike retry, this forwards even when no message has been bound yet, passing null.
        if (clickListener != null) {
            clickListener.onAvatarClick(message);
        }
    }

    public void bindViews(View parentView) {
        // screenWidth is set here, so subclasses must call super.bindViews before using it.
        screenWidth = AppUtils.getDisplaySize(context).x;
        // Only retryIcon and progressBar exist for own messages, and only nameText for others.
        // Later code null-checks them for that reason.
        if (isMine) {
            this.retryIcon = parentView.findViewById(R.id.retry_icon);
            this.retryIcon.setOnClickListener((view) -> {
                ChatMessageView.this.onRetryIconClick(view);
            });
            this.progressBar = parentView.findViewById(R.id.progress_bar);
        } else {
            this.nameText = parentView.findViewById(R.id.name_text);
        }

        this.timeText = parentView.findViewById(R.id.time_text);
        this.avatarView = parentView.findViewById(R.id.avatar);
        this.statusText = parentView.findViewById(R.id.status_text);
        this.avatarView.setOnClickListener((view) -> {
            ChatMessageView.this.onAvatarIconClick(view);
        });
    }

    public void bindMessage(Message currentMessage, Message previousMessage) {
        if (currentMessage == null) {
            return;
        }

        message = currentMessage;
        // Views are reused across messages, so everything is hidden first to drop the previous
        // message's state.
        if (retryIcon != null) {
            retryIcon.setVisibility(View.GONE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (statusText != null) {
            statusText.setVisibility(View.GONE);
        }

        if (nameText != null) {
            nameText.setVisibility(View.GONE);
        }

        if (timeText != null) {
            timeText.setVisibility(View.GONE);
        }

        // Time shows for the first message or after a gap larger than RECENT_THRESHOLD; a
        // createTime of 0 never shows.
        boolean shouldShowTime = previousMessage == null || currentMessage.getCreateTime() - previousMessage.getCreateTime() > DateFormatter.RECENT_THRESHOLD;
        if (shouldShowTime && currentMessage.getCreateTime() != 0) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(DateFormatter.formatDate(context, new Date(currentMessage.getCreateTime()), true));
        }

        if (isMine) {
            // Own avatar comes from the cached user; with no cached user the avatar is left as it
            // was.
            if (UserCache.getInstance().getCachedUser() != null) {
                ImageLoader.with(context)
                    .fromUrl(UserCache.getInstance().getCachedUser().getAvatar())
                    .transform(new CircleCropTransformation(), new ImageTransformFitCenter())
                    .setOverlay(new ImageTransformation())
                    .placeholder(R.drawable.avatar_placeholder)
                    .into(avatarView);
            }
        } else if (currentMessage.getSender() != null) {
            ImageLoader.with(context)
                .fromUrl(currentMessage.getSender().getAvatar())
                .transform(new CircleCropTransformation(), new ImageTransformFitCenter())
                .setOverlay(new ImageTransformation())
                .placeholder(R.drawable.avatar_placeholder)
                .into(avatarView);

            if (currentMessage.getSender().getName() != null) {
                nameText.setText(currentMessage.getSender().getName());
                nameText.setVisibility(View.VISIBLE);
            }
        }

        // Status 1 shows the progress bar; 2, 3 and 4 show the retry icon, 3 and 4 with a hint text
        if (currentMessage.getStatus() == 1) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else if (currentMessage.getStatus() == 2) {
            if (retryIcon != null) {
                retryIcon.setVisibility(View.VISIBLE);
            }
        } else if (currentMessage.getStatus() == 4) {
            if (retryIcon != null) {
                retryIcon.setVisibility(View.VISIBLE);
            }

            if (statusText != null) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(context.getResources().getString(R.string.message_denied));
            }
        } else if (currentMessage.getStatus() == 3) {
            if (retryIcon != null) {
                retryIcon.setVisibility(View.VISIBLE);
            }

            if (statusText != null) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(context.getResources().getString(R.string.message_blocked));
            }
        }

        // Set last, so a non-empty prompt replaces the blocked or denied hint.
        if (!TextUtils.isEmpty(currentMessage.getPrompt()) && statusText != null) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(currentMessage.getPrompt());
        }
    }

    public void setChatMessageClickListener(ChatMessageView.MessageClickListener listener) {
        clickListener = listener;
    }
}
