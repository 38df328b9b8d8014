/*
 * Settings row inflated from a fixed layout with left icon, key, sub key, value, right icon and
 * divider. The constructor inflates and looks up these children, then applies styleable attributes
 * only when attrs are given; the public setters change the same children afterwards. Without attrs
 * every visibility comes from the layout itself.
 */
package com.solnevel.android.usercenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.lottery.R;

public class FoundationItemView extends FrameLayout {

    /**
     * Package-private; assigned only in initAttributes, right after inflation.
     */
    ImageView leftIconView, rightIconView;
    TextView keyView, valueView, subKeyView;
    View dividerView;

    public FoundationItemView(Context context) {
        this(context, null);
    }

    public FoundationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        //init view
        FrameLayout.inflate(context, R.layout.view_foundation_item, this);
        // inflate attaches the layout to this view, so findViewById finds the children here.
        keyView = findViewById(R.id.key);
        subKeyView = findViewById(R.id.sub_key);
        valueView = findViewById(R.id.value);
        rightIconView = findViewById(R.id.right_icon);
        dividerView = findViewById(R.id.divider);
        leftIconView = findViewById(R.id.left_icon);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FoundationItemView);

            String title = a.getString(R.styleable.FoundationItemView_title);
            boolean showDivider = a.getBoolean(R.styleable.FoundationItemView_showDivider, true);
            // 0 is the "no tint" signal for setRightIconDrawable and setSubKeyInfo, so a fully
            // transparent color cannot be requested.
            int rightIconTintColor = a.getColor(R.styleable.FoundationItemView_rightIconTint, 0);
            int subKeyTextColor = a.getColor(R.styleable.FoundationItemView_subKeyColor, 0);
            Drawable rightIconDrawable = a.getDrawable(R.styleable.FoundationItemView_rightIcon);
            Drawable leftIconDrawable = a.getDrawable(R.styleable.FoundationItemView_leftIcon);
            boolean showLeftIcon = a.getBoolean(R.styleable.FoundationItemView_showLeftIcon, false);
            boolean showRightIcon = a.getBoolean(R.styleable.FoundationItemView_showRightIcon, true);
            String subKey = a.getString(R.styleable.FoundationItemView_subKey);
            boolean showSubKey = a.getBoolean(R.styleable.FoundationItemView_showSubKey, false);


            // With showRightIcon true and no drawable, the layout's own image and visibility stay
            // as they are.
            if (showRightIcon) {
                if (rightIconDrawable != null) {
                    setRightIconDrawable(rightIconDrawable, rightIconTintColor);
                }
            } else {
                rightIconView.setVisibility(GONE);
            }

            if (title != null) {
                setKey(title);
            }

            if (!showDivider) {
                dividerView.setVisibility(View.GONE);
            }

            if (leftIconDrawable != null) {
                leftIconView.setImageDrawable(leftIconDrawable);
            }

            // Unlike the right icon, the left icon's visibility is always set, hidden unless
            // showLeftIcon is true.
            leftIconView.setVisibility(showLeftIcon ? View.VISIBLE : View.GONE);

            // Called on every attrs path; a missing subKey string sets empty text, and the sub key
            // stays hidden unless showSubKey is true.
            setSubKeyInfo(showSubKey, subKey, subKeyTextColor);

            a.recycle();
        }
    }

    public void setRightIconDrawable(@NonNull Drawable rightIconDrawable, @ColorInt int rightIconTintColor) {

        // The tint is applied only when the color is nonzero; otherwise the drawable keeps its own
        // colors.
        if (rightIconTintColor != 0) {
            DrawableCompat.wrap(DrawableCompat.unwrap(rightIconDrawable)).mutate();
            DrawableCompat.setTint(rightIconDrawable, rightIconTintColor);
        }
        rightIconView.setImageDrawable(rightIconDrawable);
    }

    public void setSubKeyInfo(boolean show, String subKey, @ColorInt int color) {
        subKeyView.setVisibility(show ? View.VISIBLE : View.GONE);
        subKeyView.setText(subKey);
        // Passing 0 keeps the current text color.
        if (color != 0) {
            subKeyView.setTextColor(color);
        }
    }

    /**
     * Empty text comes back as null, so callers test for null rather than "".
     */
    public String getValue(){
        String value =  valueView.getText().toString();
        return !TextUtils.isEmpty(value) ? value : null;
    }

    public void setKey(@StringRes int keyRes) {
        keyView.setText(keyRes);
    }

    public void setKey(String key) {
        keyView.setText(key);
    }

    public void setLeftIcon(@DrawableRes int leftIconRes) {
        leftIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), leftIconRes));
    }

    public void setLeftIcon(@Nullable Drawable leftIconDrawable) {
        leftIconView.setImageDrawable(leftIconDrawable);
    }

    public void setRightIcon(@DrawableRes int rightIconRes) {
        rightIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), rightIconRes));
    }

    public void setRightIcon(@Nullable Drawable rightIconDrawable) {
        rightIconView.setImageDrawable(rightIconDrawable);
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftIconVisible(boolean visible) {
        leftIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightIconVisible(boolean visible) {
        rightIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSubKey(String subKey) {
        subKeyView.setText(subKey);
    }

    /**
     * Takes a color resource id and resolves it, unlike setSubKeyInfo and setValueColor, which
     * take a color int.
     */
    public void setSubKeyColor(@ColorRes int subKeyColor) {
        subKeyView.setTextColor(ContextCompat.getColor(getContext(), subKeyColor));
    }

    public void setSubKeyVisible(boolean visible) {
        subKeyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * null is ignored and the old value stays; pass "" to clear it.
     */
    public void setValue(String value) {
        if (value != null) {
            valueView.setText(value);
        }
    }


    public void setValueColor(@ColorInt int valueColor) {
        valueView.setTextColor(valueColor);
    }
}
