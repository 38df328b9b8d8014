/*
 * Shows one chat message as text, in a bubble layout that depends on whether the message is the
 * user's own. Binding sets the message text, then swaps every URL link span the TextView holds for
 * a PhoneNumSpan. Clicking that span calls the listener set through setOnPhoneNumClickListener,
 * read at click time, so the listener may be set before or after binding.
 */
package com.solnevel.android.inbox.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;
import com.solnevel.lottery.R;

public class ChatTextView extends ChatMessageView {
    private TextView messageTextView;
    private OnPhoneNumClickListener phoneNumClickListener;

    /**
     * With this view passed as root, inflate attaches the layout to it and returns this view, so
     * bindViews searches the inflated children.
     */
    public ChatTextView(Context context, boolean isMine) {
        super(context, isMine);
        View root = isMine
                ? FrameLayout.inflate(context, R.layout.chat_text_mine, this)
                : FrameLayout.inflate(context, R.layout.chat_text_other, this);
        bindViews(root);
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        this.messageTextView = (TextView) root.findViewById(R.id.message_text);
        // Caps the text at 72% of screenWidth; for example, 1080 px gives (int) 777.6 = 777 px.
        this.messageTextView.setMaxWidth((int) (screenWidth * 0.72));
    }

    @Override
    public void bindMessage(Message message, Message previousMessage) {
        super.bindMessage(message, previousMessage);
        if (message == null) {
            return;
        }
        MessageContent content = message.getMessageContent();
        if (content == null) {
            messageTextView.setText("");
            return;
        }
        messageTextView.setText(content.getText());
        // Spans are looked up on the text the TextView actually stores, not on content.getText(),
        // and only when that stored text is Spannable.
        CharSequence text = messageTextView.getText();
        if (text instanceof Spannable) {
            int length = text.length();
            Spannable s = (Spannable) text;
            URLSpan[] spans = s.getSpans(0, length, URLSpan.class);
            // 把所有URLSpan换成PhoneNumSpan
            SpannableStringBuilder b = new SpannableStringBuilder(text);
            // clearSpans drops every copied span, not only URL ones, so only the new PhoneNumSpans
            // remain; their bounds come from s because b no longer has any.
            b.clearSpans();
            for (URLSpan span : spans) {
                // With exclusive-inclusive marks, text inserted at a span's end becomes part of
                // that span.
                b.setSpan(new PhoneNumSpan(span.getURL()), s.getSpanStart(span), s.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            messageTextView.setText(b);
        }
    }

    public void bindPlaceholderMessage(Message message, Message nextMessage, boolean needAnimation) {
        if (message == null) {
            return;
        }
        // nextMessage is passed in the slot where bindMessage takes the previous message.
        bindMessage(message, nextMessage);
        if (needAnimation) {
            // With animation, the bound text is replaced by the placeholder string and selection
            // is turned off; without it, the real message text stays.
            messageTextView.setText(R.string.chat_placeholder);
            messageTextView.setTextIsSelectable(false);
        }
    }

    public void setOnPhoneNumClickListener(OnPhoneNumClickListener phoneNumClickListener) {
        this.phoneNumClickListener = phoneNumClickListener;
    }

    /**
     * A non-static inner class, so onClick reads the enclosing view's current listener; a click
     * with no listener does nothing.
     */
    public class PhoneNumSpan extends ClickableSpan {
        private String phoneNum;

        public PhoneNumSpan(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        @Override
        public void onClick(View widget) {
            if (phoneNumClickListener != null) {
                phoneNumClickListener.onPhoneNumClick(phoneNum);
            }
        }
    }

    public interface OnPhoneNumClickListener {
        void onPhoneNumClick(String phoneNum);
    }
}
