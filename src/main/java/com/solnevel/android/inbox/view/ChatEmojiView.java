package com.solnevel.android.inbox.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.garbenia.FlagDrawableProvider;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;
import com.solnevel.lottery.R;

/**
 * Shows a message's text as an emoji drawable instead of as text.
 */
public class ChatEmojiView extends ChatMessageView {
    private ImageView emojiView;

    public ChatEmojiView(@NonNull Context context, boolean isMine) {
        super(context, isMine);
        View view;
        if (isMine) {
            view = FrameLayout.inflate(context, R.layout.chat_emoji_mine, this);
        } else {
            view = FrameLayout.inflate(context, R.layout.chat_emoji_other, this);
        }
        this.bindViews(view);
    }

    @Override
    public void bindViews(View parentView) {
        super.bindViews(parentView);
        emojiView = parentView.findViewById(R.id.emoji_image);
    }

    @Override
    public void bindMessage(Message currentMessage, Message previousMessage) {
        super.bindMessage(currentMessage, previousMessage);
        if (currentMessage == null) {
            return;
        }

        MessageContent content = currentMessage.getMessageContent();
        if (content != null) {
            // The content text is the lookup key for the drawable. Without content the placeholder
            // is shown instead.
            String emoji = content.getText();
            Drawable drawable = FlagDrawableProvider.getInstance(context).getDrawable2(emoji, false);
            emojiView.setImageDrawable(drawable);
        } else {
            emojiView.setImageResource(R.drawable.avatar_placeholder);
        }
    }
}
