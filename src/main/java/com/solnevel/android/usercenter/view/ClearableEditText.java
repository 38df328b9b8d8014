/*
 * Edit text that puts a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch ends over that icon. It is its own TextWatcher:
 * onTextChanged toggles the icon, and afterTextChanged enforces maxLength on the trimmed text.
 * Attributes are read once in the constructor; with no attrs the paddings stay 0, there is no
 * limit and emoji are allowed.
 */
package com.solnevel.android.usercenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.solnevel.lottery.R;

/**
 * A {@link androidx.appcompat.widget.AppCompatEditText} with a clear icon to remove existing text, optional emoji filtering and maximum length limit.
 * <p>
 * A styleable boolean attribute indicates if emoji is allowed for input.
 * <p>
 * A styleable int attribute indicates the maximum length of the trimmed text; -1 means no limit.
 * <p>
 * Customized paddingLeft and paddingRight attribute are also supported.
 * To get the typed string, call {@link #getText()}
 */
public class ClearableEditText extends AppCompatEditText implements TextWatcher {

    private int paddingLeft;
    private int paddingRight;
    private Drawable clear_icon;
    /**
     * -1 disables the length check in afterTextChanged.
     */
    private int maxLength = -1;
    private boolean allowEmoji = true;


    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText);

            // Fallbacks of 12dp and 7dp are converted to pixels; the int cast drops the fraction.
            paddingLeft = (int) a.getDimension(R.styleable.ClearableEditText_paddingLeft, AppUtils.dpToPx(context,12f));
            paddingRight = (int) a.getDimension(R.styleable.ClearableEditText_paddingRight, AppUtils.dpToPx(context,7f));
            maxLength = a.getInt(R.styleable.ClearableEditText_maxLength, -1);
            allowEmoji = a.getBoolean(R.styleable.ClearableEditText_allowEmoji, true);

            a.recycle();
        }

        if (!allowEmoji) {
            // setFilters replaces the whole filter array, so any filter installed earlier, such as
            // one from android:maxLength, no longer applies.
            setFilters(new InputFilter[]{new EmojiInputFilter()});
        }

        addTextChangedListener(this);

        // Top and bottom padding are forced to 0 whatever the layout XML sets.
        setPadding(paddingLeft, 0, paddingRight, 0);

        clear_icon = ContextCompat.getDrawable(context, R.drawable.ic_clear);

    }

    private void setClearIconVisible(boolean visible) {
        // Only the right slot changes; left, top and bottom drawables are kept. Intrinsic bounds
        // give the icon the width that onTouchEvent measures.
        setCompoundDrawablesWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                visible ? clear_icon : null,
                getCompoundDrawables()[3]
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The focus check keeps the icon hidden when text is set in code while the field is
        // unfocused.
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed text is measured, but it replaces the content only when it is too long. With
        // maxLength 5, " abcdefg" trims to 7 chars and becomes "abcde"; "  ab  " (2 after trim)
        // keeps its spaces. setTextKeepState fires this watcher again, and the second pass stops
        // because the length then equals maxLength.
        if (maxLength == -1) {
            return;
        }
        if (null != s) {
            String temp = s.toString().trim();
            int len = temp.length();
            if (len > maxLength) {
                setTextKeepState(temp.substring(0, maxLength));
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the horizontal band counts: with width 300, paddingRight 20 and a 40px icon, x from
        // 240 to 280 clears, at any y. The event still reaches super either way.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = getCompoundDrawables()[2];
            //if touch point is on the right side(clear icon) of view ,clear text
            if (drawable != null && event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= ((getWidth() - getPaddingRight()) - drawable.getBounds().width())) {
                // Clearing calls onTextChanged, which hides the icon again.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * Uses setCompoundDrawables, so the caller must give the drawable bounds; it also nulls the
     * right slot, removing the clear icon until the next text or focus change.
     */
    public void setSearchDrawable(Drawable search_icon) {
        setCompoundDrawables(search_icon, null, null, null);
    }

    /**
     * Rejects the whole inserted chunk if any char is a surrogate or OTHER_SYMBOL: returning ""
     * drops it, null accepts it as typed. Pasting "hi" plus an emoji inserts nothing.
     */
    public static class EmojiInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    }
}
