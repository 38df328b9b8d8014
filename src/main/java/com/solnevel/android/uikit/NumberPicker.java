/*
 * A stepper that shows an integer between a decrement and an increment button, using one of two
 * layouts chosen by the pickerLayoutStyle attribute. value, minValue and maxValue are kept
 * together: the setters clamp value into range and then call updateDisplay. updateDisplay redraws
 * the number and, for each button, sets its enabled state, background and icon tint. Button clicks
 * change value by one without clamping; they cannot pass a bound because updateDisplay disables a
 * button once value reaches that bound. Each change of value reports the old and new values to the
 * listener, if one is set.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.icons.DimensionUtils;

import com.solnevel.lottery.R;

public class NumberPicker extends ConstraintLayout {

    /**
     * Post-increment keeps the prior value for the callback: value 3 reports (3, 4).
     */
    private void onIncrementClick(View view) {
        int oldValue = this.value++;
        this.updateDisplay();
        if (this.valueChangeListener != null) {
            this.valueChangeListener.onValueChange(oldValue, this.value);
        }

    }

    /**
     * Same as increment in the other direction: value 5 reports (5, 4).
     */
    private void onDecrementClick(View view) {
        int oldValue = this.value--;
        this.updateDisplay();
        if (this.valueChangeListener != null) {
            this.valueChangeListener.onValueChange(oldValue, this.value);
        }

    }

    /**
     * With the default bounds of 1 to Integer.MAX_VALUE and value 1, the decrement button starts
     * disabled.
     */
    private int value = 1;
    private int maxValue = Integer.MAX_VALUE;
    private int minValue = 1;
    private TextView valueText;
    private ImageView decrementButton;
    private ImageView incrementButton;
    private OnValueChangeListener valueChangeListener;
    private GradientDrawable activeBackground;
    private GradientDrawable inactiveBackground;
    /**
     * Any attribute value other than 1 selects the secondary layout and the secondary corner
     * radius.
     */
    private int layoutStyle = LAYOUT_STYLE_HORIZONTAL;
    private final static int LAYOUT_STYLE_HORIZONTAL = 1;

    public NumberPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Both backgrounds are built once and shared by the two buttons. Active is a transparent fill
     * with a 1dp border; inactive is a solid disabled fill with no border. This must run before
     * the first updateDisplay, which assigns these drawables.
     */
    private void initBackgrounds() {
        Resources resource = this.getResources();
        float radius = resource.getDimensionPixelSize(
                (layoutStyle == LAYOUT_STYLE_HORIZONTAL) ? R.dimen.picker_corner_radius : R.dimen.picker_corner_radius_secondary
        );

        activeBackground = new GradientDrawable();
        activeBackground.setShape(GradientDrawable.RECTANGLE);
        activeBackground.setColor(Color.TRANSPARENT);
        activeBackground.setStroke(
            DimensionUtils.dpToPx(getContext(), 1f),
            ContextCompat.getColor(getContext(), R.color.picker_border));
        activeBackground.setCornerRadius(radius);

        inactiveBackground = new GradientDrawable();
        inactiveBackground.setShape(GradientDrawable.RECTANGLE);
        inactiveBackground.setColor(ContextCompat.getColor(getContext(), R.color.picker_disabled_background));
        inactiveBackground.setCornerRadius(radius);
    }

    /**
     * Order matters: the style must be read before choosing the layout, and the views and
     * backgrounds must exist before updateDisplay uses them.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
            this.layoutStyle = array.getInt(R.styleable.NumberPicker_pickerLayoutStyle, LAYOUT_STYLE_HORIZONTAL);
            // A TypedArray has to be recycled after use.
            array.recycle();
        }
        int layoutId = (layoutStyle == LAYOUT_STYLE_HORIZONTAL)
                ? R.layout.number_picker :
                R.layout.number_picker_secondary;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        this.decrementButton = this.findViewById(R.id.picker_decrement);
        this.valueText = this.findViewById(R.id.picker_value);
        this.incrementButton = this.findViewById(R.id.picker_increment);

        initBackgrounds();

        this.incrementButton.setOnClickListener(view -> onIncrementClick(view));
        this.decrementButton.setOnClickListener(view -> onDecrementClick(view));
        this.updateDisplay();
    }

    /**
     * A button is active only when the picker is enabled and its own condition holds. The value
     * text colour depends only on the picker's enabled state, so both calls from updateDisplay set
     * it to the same colour.
     */
    private void updateButton(ImageView button, boolean requiredCondition) {
        button.setEnabled(this.isEnabled() && requiredCondition);
        button.setBackground(this.isEnabled() && requiredCondition ? this.activeBackground : this.inactiveBackground);
        int drawableColor = ContextCompat.getColor(getContext(), (this.isEnabled() && requiredCondition) ? R.color.picker_enabled : R.color.picker_disabled_icon);
        button.setImageDrawable(tintDrawable(button.getDrawable(), drawableColor));
        int textColor = ContextCompat.getColor(getContext(), (this.isEnabled()) ? R.color.picker_enabled : R.color.picker_disabled_text);
        valueText.setTextColor(textColor);
    }

    @Nullable
    private static Drawable tintDrawable(@Nullable Drawable drawable, @ColorInt int color) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            Drawable resultDrawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(resultDrawable, color);
            return resultDrawable;
        }
        return null;
    }

    private void updateDisplay() {
        this.valueText.setText(String.valueOf(this.value));
        // Decrement is active only above the minimum: with min 1, value 1 disables it and value 2
        // enables it.
        this.updateButton(this.decrementButton, this.value > this.minValue);
        this.updateButton(this.incrementButton, this.value < this.maxValue);
    }

    /**
     * Pulls value into [minValue, maxValue]; the setters keep minValue ≤ maxValue, so both
     * branches cannot apply at once.
     */
    private void clampValue() {
        if (this.value < this.minValue) {
            this.value = this.minValue;
        } else if (this.value > this.maxValue) {
            this.value = this.maxValue;
        }
    }

    /**
     * updateButton reads isEnabled(), so the buttons have to be refreshed whenever the enabled
     * state changes.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.updateDisplay();
    }

    /**
     * Rejects a maximum below the minimum. Example: min 1, value 8, setMaxValue(5) sets value to 5
     * and reports (8, 5).
     */
    public void setMaxValue(int newMaxValue) {
        if (this.maxValue == newMaxValue || newMaxValue < this.minValue) {
            return;
        }
        this.maxValue = newMaxValue;
        int oldValue = this.value;
        this.clampValue();
        this.updateDisplay();
        if (this.valueChangeListener != null && oldValue != this.value) {
            this.valueChangeListener.onValueChange(oldValue, this.value);
        }
    }

    /**
     * Rejects a minimum above the maximum. Example: max 10, value 2, setMinValue(4) sets value to
     * 4 and reports (2, 4).
     */
    public void setMinValue(int newMinValue) {
        if (this.minValue == newMinValue || newMinValue > this.maxValue) {
            return;
        }
        this.minValue = newMinValue;
        int oldValue = this.value;
        this.clampValue();
        this.updateDisplay();
        if (this.valueChangeListener != null && oldValue != this.value) {
            this.valueChangeListener.onValueChange(oldValue, this.value);
        }
    }

    /**
     * Returns early when newValue equals the current value; otherwise it stores newValue, clamps
     * it into range and redraws.
     */
    public void setValue(int newValue) {
        int oldValue = this.value;
        if (oldValue == newValue) {
            return;
        }
        this.value = newValue;
        this.clampValue();
        this.updateDisplay();
        if (this.valueChangeListener != null) {
            this.valueChangeListener.onValueChange(oldValue, newValue);
        }
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return this.minValue;
    }

    public int getValue() {
        return this.value;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    /**
     * Receives the value from before and after each change made by a click, a setter or clamping.
     */
    public interface OnValueChangeListener {
        void onValueChange(int oldValue, int newValue);
    }
}
