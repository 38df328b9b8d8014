package com.solnevel.android.inbox.view;

import com.bumptech.glide.request.target.SimpleTarget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;

import app.image.ImageLoader;
import app.gallery.ImageGalleryBuilder;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;
import com.solnevel.imagegallery.model.Image;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;
import com.solnevel.lottery.R;

public class ChatImageView extends ChatMessageView {
    private ImageView imageView;
    private String originalUrl;
    private String thumbUrl;
    private Message boundMessage;

    public ChatImageView(@NonNull Context context, boolean isMine) {
        super(context, isMine);
        View view;
        if (isMine) {
            view = FrameLayout.inflate(context, R.layout.chat_image_mine, this);
        } else {
            view = FrameLayout.inflate(context, R.layout.chat_image_other, this);
        }
        this.bindViews(view);
    }

    /**
     * Non-positive sizes return before touching the layout, which avoids dividing by zero below
     * and keeps the previous size.
     */
    private void showImage(int intrinsicWidth, int intrinsicHeight, Drawable drawable) {
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return;
        }

        // Scale down to at most half the screen width, keeping the aspect ratio
        int realWidth;
        int realHeight;
        // Images whose larger side fits in half the screen keep their own size and are never
        // enlarged.
        if (Math.max(intrinsicWidth, intrinsicHeight) <= screenWidth / 2) {
            realWidth = intrinsicWidth;
            realHeight = intrinsicHeight;
        } else {
            if (intrinsicWidth > intrinsicHeight) {
                realWidth = screenWidth / 2;
                // Multiplying before dividing keeps precision. With screenWidth 1080 and a
                // 2000×1000 image: width 540, height 1000*1080/2/2000 = 270.
                realHeight = intrinsicHeight * screenWidth / 2 / intrinsicWidth;
            } else {
                realHeight = screenWidth / 2;
                realWidth = intrinsicWidth * screenWidth / 2 / intrinsicHeight;
            }
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;

        imageView.setImageDrawable(drawable);
        if (drawable == null) {
            imageView.setImageResource(R.color.image_placeholder);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void bindViews(View parentView) {
        super.bindViews(parentView);
        imageView = parentView.findViewById(R.id.chat_image);
        imageView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignored only when both URLs are empty.
                    if (TextUtils.isEmpty(originalUrl) && TextUtils.isEmpty(thumbUrl)) {
                        return;
                    }
                    Image image = new Image();
                    // The gallery opens with a single image, using the thumbnail whenever it is
                    // non-null.
                    image.setUrl(thumbUrl != null ? thumbUrl : originalUrl);

                    ArrayList<Image> images = new ArrayList<>();
                    images.add(image);

                    ImageGalleryBuilder.getInstance().builder().setImages(images).start(view.getContext());
                }
            });
    }

    @Override
    public void bindMessage(Message currentMessage, Message previousMessage) {
        super.bindMessage(currentMessage, previousMessage);
        boundMessage = currentMessage;
        if (currentMessage == null) {
            return;
        }

        // Declared photo dimensions size the slot at once with a placeholder, before any download
        // completes.
        if (currentMessage.getMessageContent() != null &&
            currentMessage.getMessageContent().getPhoto() != null &&
            currentMessage.getMessageContent().getPhoto().getWidth() > 0 &&
            currentMessage.getMessageContent().getPhoto().getHeight() > 0) {
            showImage(currentMessage.getMessageContent().getPhoto().getWidth(), currentMessage.getMessageContent().getPhoto().getHeight(), null);
        }

        MessageContent content = currentMessage.getMessageContent();
        if (content == null || content.getPhoto() == null) {
            return;
        }

        originalUrl = content.getPhoto().getOriginalUrl();
        thumbUrl = content.getPhoto().getThumbUrl();
        // Status 1 or a known thumbnail loads only thumbUrl, sized by its real pixels. The
        // original is never loaded on this path.
        if (currentMessage.getStatus() == 1 || thumbUrl != null) {
            Glide.with(context)
                .load(thumbUrl)
                .apply(new RequestOptions().placeholder(R.color.image_placeholder))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        if (boundMessage != currentMessage) {
                            return;
                        }
                        showImage(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable);
                    }
                });
            return;
        }

        if (originalUrl == null) {
            return;
        }

        // Without declared dimensions, the original's own pixel size decides the layout.
        if (content.getPhoto().getWidth() == 0 || content.getPhoto().getHeight() == 0) {
            Glide.with(context)
                .load(originalUrl)
                .apply(new RequestOptions().placeholder(R.color.image_placeholder))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        if (boundMessage != currentMessage) {
                            return;
                        }
                        showImage(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable);
                    }
                });
        } else {
            // With declared dimensions, a variant from addSizeToUrlSkipGif loads first. The full
            // original then replaces it.
            Glide.with(context)
                .load(ImageLoader.addSizeToUrlSkipGif(originalUrl, 0, 0))
                .apply(new RequestOptions().placeholder(R.color.image_placeholder))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        if (boundMessage != currentMessage) {
                            return;
                        }
                        // This first pass sizes by the declared dimensions, not by this drawable's
                        // pixels.
                        showImage(content.getPhoto().getWidth(), content.getPhoto().getHeight(), drawable);
                        Log.i("ChatImageView", "### ChatImageView: NORMAL = [" + currentMessage.toString() + "], getIntrinsicWidth = " + drawable.getIntrinsicWidth() + ", getIntrinsicHeight = " + drawable.getIntrinsicHeight());
                        Glide.with(context)
                            .load(originalUrl)
                            .apply(new RequestOptions().placeholder(R.color.image_placeholder))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                    if (boundMessage != currentMessage) {
                                        return;
                                    }
                                    showImage(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable);
                                }
                            });
                    }
                });
        }
    }
}
