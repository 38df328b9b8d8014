// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served here): the
// indicator's layout values (sizes in px), with the members callers read.
package com.rd.draw.data;

import com.rd.animation.type.AnimationType;

public class Indicator {
    /**
     * Every size, the padding, the stroke and the count stay 0 here, because only
     * setSelectedPosition has a setter; in the library the view fills these from its attributes.
     */
    private int height;
    private int width;
    private int radius;
    private int padding;
    private int paddingLeft;
    private int paddingTop;
    private int stroke;
    private int count;
    private int selectedPosition;
    private Orientation orientation = Orientation.HORIZONTAL;
    private AnimationType animationType = AnimationType.NONE;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getRadius() {
        return radius;
    }

    public int getPadding() {
        return padding;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getStroke() {
        return stroke;
    }

    public int getCount() {
        return count;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }
}
