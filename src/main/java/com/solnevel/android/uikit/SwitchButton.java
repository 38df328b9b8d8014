/*
 * Subclasses the library switch widget so that instances declared in XML get app-specific
 * defaults. Animation duration, back and thumb drawables, thumb range ratio, thumb margins and
 * padding are each taken from the XML attributes when present, and otherwise from fixed values and
 * drawable resources. Without an AttributeSet, nothing is applied here and the superclass settings
 * stay.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.icons.DimensionUtils;

import com.solnevel.lottery.R;

public class SwitchButton extends com.kyleduo.switchbutton.SwitchButton {
    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because these setters run after the superclass constructor, the values chosen here,
        // including the fallbacks, are the last ones applied.
        final TypedArray attributes = attrs == null ? null : context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        if (attributes != null) {
            setAnimationDuration(attributes.getInteger(R.styleable.SwitchButton_kswAnimationDuration, 300));
            final Drawable backDrawable = attributes.getDrawable(R.styleable.SwitchButton_kswBackDrawable);
            if (backDrawable != null) {
                setBackDrawable(backDrawable);
            } else {
                setBackDrawableRes(R.drawable.pay_switch_back);
            }
            setThumbRangeRatio(attributes.getFloat(R.styleable.SwitchButton_kswThumbRangeRatio, 1.4f));
            final Drawable thumbDrawable = attributes.getDrawable(R.styleable.SwitchButton_kswThumbDrawable);
            if (thumbDrawable != null) {
                setThumbDrawable(thumbDrawable);
            } else {
                setThumbDrawableRes(R.drawable.pay_switch_thumb);
            }
            // Each margin that is missing from XML falls back to its own dp value, converted to
            // pixels.
            setThumbMargin(
                attributes.getDimension(R.styleable.SwitchButton_kswThumbMarginLeft, DimensionUtils.dpToPx(context, -5f)),
                attributes.getDimension(R.styleable.SwitchButton_kswThumbMarginTop, DimensionUtils.dpToPx(context, -2.5f)),
                attributes.getDimension(R.styleable.SwitchButton_kswThumbMarginRight, DimensionUtils.dpToPx(context, -5f)),
                attributes.getDimension(R.styleable.SwitchButton_kswThumbMarginBottom, DimensionUtils.dpToPx(context, -8f))
            );
            attributes.recycle();
        }
        // Indexes 0 to 4 into the resulting TypedArray follow this array's order, so index 4 is
        // android:padding.
        final int[] padding = new int[] {
            android.R.attr.paddingLeft, android.R.attr.paddingTop,
            android.R.attr.paddingRight, android.R.attr.paddingBottom,
            android.R.attr.padding
        };
        final TypedArray paddingAttrs = attrs != null ? context.obtainStyledAttributes(attrs, padding) : null;
        if (paddingAttrs != null) {
            // A single android:padding value wins and is applied to all four sides. Otherwise each
            // side uses its own attribute or a default of 10, 8, 10 and 6 dp for left, top, right
            // and bottom.
            if (paddingAttrs.hasValue(4)) {
                final int p = paddingAttrs.getDimensionPixelOffset(4, 0);
                setPadding(p, p, p, p);
            } else {
                setPadding(
                    paddingAttrs.getDimensionPixelOffset(0, DimensionUtils.dpToPx(context, 10)),
                    paddingAttrs.getDimensionPixelOffset(1, DimensionUtils.dpToPx(context, 8)),
                    paddingAttrs.getDimensionPixelOffset(2, DimensionUtils.dpToPx(context, 10)),
                    paddingAttrs.getDimensionPixelOffset(3, DimensionUtils.dpToPx(context, 6))
                );
            }
            paddingAttrs.recycle();
        }
    }
}
