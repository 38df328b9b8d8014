/*
 * Image button that keeps its drawable tinted. tint and preserveTint come from the UikitToolbar
 * attributes, and applyTint re-wraps the current drawable whenever either changes. With no tint of
 * its own and preserveTint off, it borrows the tint of a Toolbar found two levels up its parent
 * chain.
 */
package com.solnevel.android.uikit.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.lottery.R;

public class ToolbarButton extends AppCompatImageView {
    private ColorStateList tintList;
    private boolean preserveTint;

    public ToolbarButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // super has already set any drawable from the layout, so an XML tint is applied to it
        // here. The Toolbar fallback is not tried, because a view under construction is not yet
        // attached to a parent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UikitToolbar, 0, 0);
        try {
            tintList = typedArray.getColorStateList(R.styleable.UikitToolbar_tint);
            preserveTint = typedArray.getBoolean(R.styleable.UikitToolbar_preserveTint, false);

            if(tintList != null && getDrawable() != null){
                Drawable drawable = DrawableCompat.wrap(DrawableCompat.unwrap(getDrawable())).mutate();
                DrawableCompat.setTintList(drawable, tintList);
                setImageDrawable(drawable);
            }
        }
        finally {
            typedArray.recycle();
        }
    }

    public ColorStateList getTintList() {
        return tintList;
    }

    public void setTintList(ColorStateList tint) {
        if(tintList == tint){
            return;
        }

        applyTint(tint);
    }

    public boolean isPreserveTint() {
        return preserveTint;
    }

    public void setPreserveTint(boolean value) {
        if(preserveTint == value){
            return;
        }

        preserveTint = value;
        applyTint(tintList);
    }

    /**
     * tintList keeps the caller's value, null included, while the local tint may be swapped for
     * the toolbar's, so each later call looks the toolbar up again. The direct parent must be a
     * ViewGroup whose own parent is the Toolbar. A null tint clears the drawable's tint. With no
     * drawable nothing is applied until the next call.
     */
    private void applyTint(ColorStateList tint){
        tintList = tint;
        if(tint == null && preserveTint == false){
            // Try get the tint list from the toolbar if no preserve tint
            ViewParent parent = getParent();
            if(parent != null && parent instanceof ViewGroup){
                parent = parent.getParent();
                if(parent != null && parent instanceof Toolbar){
                    if(((Toolbar) parent).getTintList() != null){
                        tint = ((Toolbar) parent).getTintList();
                    }
                }
            }
        }

        Drawable d = getDrawable();
        if(d == null){
            return;
        }
        d = DrawableCompat.wrap(DrawableCompat.unwrap(d)).mutate();
        DrawableCompat.setTintList(d, tint);
        setImageDrawable(d);
    }
}
