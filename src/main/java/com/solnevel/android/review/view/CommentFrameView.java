/*
 * A bar for a single item with a comment input, comment and praise buttons with counts, and
 * favorite and share buttons. It is built from XML attributes and a fixed layout. The constructor
 * reads the icons, hint and visibility flags, inflates the layout into the frame, and wires each
 * child's click to one method of a single OnFrameClickListener. Callers then push counts, hints,
 * icons and selected states through the public setters. The praise button and praise count both
 * report onPraiseClicked. The comment button and comment count both report onCommentClicked.
 */
package com.solnevel.android.review.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.util.AppUtils;

import com.solnevel.lottery.R;

public class CommentFrameView extends FrameLayout {
    /**
     * Callback for the frame. Two pairs of views share onPraiseClicked and onCommentClicked, so a
     * handler cannot tell which view of a pair was tapped.
     */
    public interface OnFrameClickListener {
        void onFavoriteClicked();

        void onCommentInputClicked();

        void onPraiseClicked();

        void onShareClicked();

        void onCommentClicked();
    }

    private TextView commentInput;
    private TextView commentCountView;
    private ImageView commentButton;
    private ImageView praiseButton;
    private ImageView favoriteButton;
    private TextView praiseCountView;
    private ImageView shareButton;
    /**
     * Null until setOnFrameClickedListener is called. Clicks that happen before then are dropped
     * by each handler's null check.
     */
    private OnFrameClickListener listener;

    /**
     * This is the only constructor, so init always runs before any public setter, and the view
     * fields are assigned by the time they are used.
     */
    public CommentFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // These defaults apply when attrs is null or an attribute is absent. In that case the
        // icons and hint from the layout stay in place, and favorite and share stay visible.
        Drawable praiseIcon = null;
        Drawable commentIcon = null;
        Drawable favoriteIcon = null;
        Drawable shareIcon = null;
        CharSequence commentHint = null;
        boolean favoriteVisible = true;
        boolean shareVisible = true;

        if (null != attrs) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CommentFrameView);
            praiseIcon = array.getDrawable(R.styleable.CommentFrameView_praiseIcon);
            commentIcon = array.getDrawable(R.styleable.CommentFrameView_commentIcon);
            favoriteIcon = array.getDrawable(R.styleable.CommentFrameView_favoriteIcon);
            shareIcon = array.getDrawable(R.styleable.CommentFrameView_shareIcon);
            commentHint = array.getText(R.styleable.CommentFrameView_commentHint);
            favoriteVisible = array.getBoolean(R.styleable.CommentFrameView_favoriteVisible, true);
            shareVisible = array.getBoolean(R.styleable.CommentFrameView_shareVisible, true);
            // The TypedArray is a pooled resource. It is recycled once every value has been copied
            // into locals, and before inflation.
            array.recycle();
        }

        // With attachToRoot true, the layout's children are added to this frame. The returned view
        // is the frame itself, so the lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_frame_view, this, true);

        praiseButton = view.findViewById(R.id.praiseButton);
        if (praiseIcon != null) {
            praiseButton.setImageDrawable(praiseIcon);
        }

        praiseButton.setOnClickListener(this::onPraiseButtonClick);
        praiseCountView = view.findViewById(R.id.praiseCount);
        praiseCountView.setOnClickListener(this::onPraiseCountClick);
        commentInput = view.findViewById(R.id.commentInput);
        commentInput.setOnClickListener(this::onCommentInputClick);
        // An empty or missing hint attribute keeps whatever hint the layout defines instead of
        // clearing it.
        if (!TextUtils.isEmpty(commentHint)) {
            commentInput.setHint(commentHint);
        }
        commentButton = view.findViewById(R.id.commentButton);
        if (commentIcon != null) {
            commentButton.setImageDrawable(commentIcon);
        }
        commentButton.setOnClickListener(this::onCommentButtonClick);
        commentCountView = view.findViewById(R.id.commentCount);
        commentCountView.setOnClickListener(this::onCommentCountClick);
        favoriteButton = view.findViewById(R.id.favoriteButton);
        favoriteButton.setOnClickListener(this::onFavoriteButtonClick);

        if (favoriteIcon != null) {
            favoriteButton.setImageDrawable(favoriteIcon);
        }

        favoriteButton.setVisibility(favoriteVisible ? VISIBLE : GONE);

        shareButton = view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this::onShareButtonClick);
        if (null != shareIcon) {
            shareButton.setImageDrawable(shareIcon);
        }
        shareButton.setVisibility(shareVisible ? VISIBLE : GONE);
    }

    private void onPraiseButtonClick(View view) {
        if (null != listener) {
            listener.onPraiseClicked();
        }
    }

    private void onPraiseCountClick(View view) {
        if (null != listener) {
            listener.onPraiseClicked();
        }
    }

    private void onCommentInputClick(View view) {
        if (null != listener) {
            listener.onCommentInputClicked();
        }
    }

    private void onCommentButtonClick(View view) {
        if (null != listener) {
            listener.onCommentClicked();
        }
    }

    private void onCommentCountClick(View view) {
        if (null != listener) {
            listener.onCommentClicked();
        }
    }

    private void onFavoriteButtonClick(View view) {
        if (null != listener) {
            listener.onFavoriteClicked();
        }
    }

    private void onShareButtonClick(View view) {
        if (null != listener) {
            listener.onShareClicked();
        }
    }

    /**
     * A null, zero or negative count hides the count view entirely. For example, 0 gives GONE,
     * while 12 shows the text from AppUtils.formatCount(12, true).
     */
    public void setCommentCount(Integer count) {
        if (null != count && count > 0) {
            commentCountView.setText(AppUtils.formatCount(count, true));
            commentCountView.setVisibility(VISIBLE);
        } else {
            commentCountView.setVisibility(GONE);
        }
    }

    /**
     * Replaces the hint outright, unlike init, which ignores an empty value. Passing null clears
     * it.
     */
    public void setCommentHint(String hint) {
        commentInput.setHint(hint);
    }

    public void setFavoriteButtonVisibility(boolean isVisible) {
        if (null != favoriteButton) {
            favoriteButton.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Uses the same visibility rule as setCommentCount: only a positive count is shown.
     */
    public void setPraiseCount(Integer count) {
        if (null != count && count > 0) {
            praiseCountView.setText(AppUtils.formatCount(count, true));
            praiseCountView.setVisibility(VISIBLE);
        } else {
            praiseCountView.setVisibility(GONE);
        }
    }

    public void setShareButtonVisibility(boolean isVisible) {
        if (null != shareButton) {
            shareButton.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Resource-id overload of setCommentHint. The hint is resolved from the given string resource.
     */
    public void setCommentHint(@StringRes int resId) {
        commentInput.setHint(resId);
    }

    public void setCommentButtonIcon(@DrawableRes int resId) {
        commentButton.setImageResource(resId);
    }

    /**
     * Sets only the view's selected state. The drawable decides whether that state changes the
     * icon.
     */
    public void setFavoriteButtonSelected(boolean isSelected) {
        favoriteButton.setSelected(isSelected);
    }

    public void setOnFrameClickedListener(OnFrameClickListener listener) {
        this.listener = listener;
    }

    public void setPraiseButtonIcon(@DrawableRes int resId) {
        praiseButton.setImageResource(resId);
    }

    public void setPraiseButtonSelected(boolean isSelected) {
        praiseButton.setSelected(isSelected);
    }
}
