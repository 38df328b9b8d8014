/*
 * Group summary row: the constructors inflate a fixed layout, cache its children, set the badge
 * background's level and tint the arrow, then setData fills them from a Group. The first image
 * loads through ImageLoader as a 48dp circle with a placeholder fallback. A category display type
 * of 2 switches modes: the location name container may show while the subtitle, post count and
 * anonymous flag are hidden; any other case reverses that.
 */
package com.solnevel.android.usercenter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.image.ImageLoader;

import app.util.AppUtils;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.Category;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.lottery.R;

import java.util.List;

import app.image.transform.CircleCropTransformation;
import app.image.transform.ImageTransformFitCenter;

import app.image.overlay.ImageTransformation;

public class SimpleGroupInfoView extends FrameLayout {

    private ImageView imageView, arrowView;
    private TextView nameView, flagView, subtitleView, memberCountView, categoryNameView, badgeView;
    private LinearLayout categoryContainer;

    private void initViews(Context context) {
                View layout = inflate(context, R.layout.view_simple_group_info, this);
                imageView = layout.findViewById(R.id.image);
                badgeView = layout.findViewById(R.id.badge);
                nameView = layout.findViewById(R.id.name);
                flagView = layout.findViewById(R.id.flag);
                subtitleView = layout.findViewById(R.id.subtitle);
                memberCountView = layout.findViewById(R.id.member_count);
                categoryContainer = layout.findViewById(R.id.category_container);
                arrowView = layout.findViewById(R.id.arrow);
                categoryNameView = layout.findViewById(R.id.category_name);

                // getBackground is null when the badge has none, so the level is set only when a
                // background exists.
                Drawable ripple = badgeView.getBackground();
                if (ripple != null) {
                    ripple.setLevel(4166);
                }

                // mutate before tinting, so the tint stays off other users of the same drawable
                // resource.
                Drawable arrow = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow).mutate();
                arrow = DrawableCompat.wrap(arrow);
                int arrowColor = ContextCompat.getColor(getContext(), R.color.arrow_tint);
                DrawableCompat.setTint(arrow, arrowColor);

                arrowView.setImageDrawable(arrow);

    }

    public SimpleGroupInfoView(@NonNull Context context) {
        this(context, null);
    }

    public SimpleGroupInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGroupInfoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A null group returns early and leaves the previous contents untouched.
     */
    public void setData(Group group) {
        if (group == null) {
            return;
        }

        List<Image> images = group.getImages();
        // Only the first image is used, and only when its URL is non-empty.
        if (images != null && group.getImages().size() > 0 && group.getImages().get(0) != null
                && !TextUtils.isEmpty(group.getImages().get(0).getUrl())) {
            ImageLoader.with(getContext()).fromUrl(group.getImages().get(0).getUrl())
                    .overrideSizeDp(48, 48).transform(new CircleCropTransformation(), new ImageTransformFitCenter()).setOverlay(new ImageTransformation())
                    .error(R.drawable.ic_group_placeholder).placeholder(R.drawable.ic_group_placeholder).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_group_placeholder);
        }

        badgeView.setVisibility(group.isMine() ? View.VISIBLE : View.GONE);

        nameView.setText(group.getName());

        // subtitleView gets the member count and memberCountView the post count; a null count
        // leaves that view's previous text.
        if (group.getMemberCount() != null) {
            subtitleView.setText(getResources().getString(R.string.members_count_format, AppUtils.formatCountShort(group.getMemberCount().intValue())));
        }
        if (group.getPostsCount() != null) {
            memberCountView.setText(getResources().getString(R.string.posts_count_format, AppUtils.formatCountShort(group.getPostsCount().intValue())));
        }

        //判断分类
        Category category = group.getCategory();
        // Category mode needs a non-null category whose display type is exactly 2; a null category
        // or type means false.
        boolean categoryDisplay = category != null && category.getDisplayType() != null
                && category.getDisplayType().intValue() == 2;
        // The text is set before the visibility check, which reads it back: a null location gives
        // empty text and a hidden container.
        categoryNameView.setText(group.getLocation() == null ? null : group.getLocation().getName());
        categoryContainer.setVisibility(categoryDisplay && !TextUtils.isEmpty(categoryNameView.getText()) ?
                View.VISIBLE : View.GONE);

        // Shown only outside category mode and when anonymous is exactly TRUE; null counts as
        // false.
        flagView.setVisibility(!categoryDisplay && Boolean.TRUE.equals(group.getAnonymous()) ? View.VISIBLE : View.GONE);

        subtitleView.setVisibility(categoryDisplay ? View.GONE : View.VISIBLE);
        memberCountView.setVisibility(categoryDisplay ? View.GONE : View.VISIBLE);
    }
}
