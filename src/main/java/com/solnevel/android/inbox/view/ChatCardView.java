package com.solnevel.android.inbox.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.image.ImageLoader;
import app.image.transform.CircleCropTransformation;
import app.image.overlay.ImageTransformation;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;
import com.solnevel.lottery.R;
import app.util2.CommonUtils;

/**
 * A card message with image, title and optional price. A tap hands the card's scheme to the click
 * listener.
 */
public class ChatCardView extends ChatMessageView {
    public RelativeLayout cardLayout;
    public ImageView cardImage;
    public TextView cardTitle;
    public TextView cardPrice;
    private int cardStyle;
    private String linkUrl;
    public int messageType;

    public ChatCardView(@NonNull Context context, boolean isMine, int messageType) {
        super(context, isMine);
        View view;
        if (isMine) {
            view = FrameLayout.inflate(context, R.layout.chat_card_mine, this);
        } else {
            view = FrameLayout.inflate(context, R.layout.chat_card_other, this);
        }

        this.messageType = messageType;
        this.bindViews(view);
    }

    @Override
    public void bindViews(View parentView) {
        super.bindViews(parentView);
        cardLayout = parentView.findViewById(R.id.card_layout);
        cardImage = parentView.findViewById(R.id.card_image);
        cardTitle = parentView.findViewById(R.id.card_title);
        cardPrice = parentView.findViewById(R.id.card_price);

        ViewGroup.LayoutParams cardLayoutParams = cardLayout.getLayoutParams();
        // The card is 68% of the screen width, truncated. For example, 1080 px gives 734.
        cardLayoutParams.width = (int) (0.68 * (double) screenWidth);

        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a bound message has supplied a non-empty scheme.
                if (clickListener != null && !TextUtils.isEmpty(linkUrl)) {
                    clickListener.onLinkClick(linkUrl);
                }
            }
        });
    }

    @Override
    public void bindMessage(Message currentMessage, Message previousMessage) {
        super.bindMessage(currentMessage, previousMessage);
        if (currentMessage == null) {
            return;
        }

        // Overwrites the messageType passed to the constructor with each bound message.
        messageType = currentMessage.getType();
        linkUrl = null;
        cardTitle.setText(null);
        cardPrice.setVisibility(View.GONE);
        cardImage.setImageDrawable(null);
        MessageContent cardContent = currentMessage.getMessageContent();
        if (cardContent == null) {
            return;
        }

        // Missing or invalid content returns after the views are cleared, so a reused view shows
        // no earlier title, price, image or link.
        if (!cardContent.isValid()) {
            return;
        }

        if (cardContent.getExt() != null) {
            cardStyle = cardContent.getExt().getStyle();
        }

        cardTitle.setText(cardContent.getTitle());
        // The price shows only when strictly positive; null or 0 hides it.
        if (cardContent.getPrice() != null && cardContent.getPrice() > 0.0f) {
            cardPrice.setText(getResources().getString(R.string.price_format, CommonUtils.formatPrice(cardContent.getPrice())));
            cardPrice.setVisibility(View.VISIBLE);
        } else {
            cardPrice.setVisibility(View.GONE);
        }

        // Without an image URL the image stays empty.
        if (cardContent.getImage() != null) {
            ImageLoader.with(context)
                .fromUrl(cardContent.getImage())
                .overrideSize(240, 240)
                .transform(new CircleCropTransformation())
                .setOverlay(new ImageTransformation())
                .placeholder(R.color.card_placeholder)
                .into(cardImage);
        }

        linkUrl = cardContent.getScheme();
    }
}
