package app.indicator;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;

import com.rd.draw.data.Indicator;

/**
 * 分頁指示器座標計算工具
 *
 * <p>計算各指示點的座標、從觸控座標反推指示點位置，
 * 以及換算滑動進度</p>
 */
public class IndicatorPositions {
    /**
     * A null value means no layout yet, so every dot sits at 0.
     */
    public static int getCoordinate(@Nullable Indicator animationValues, int i) {
        if (animationValues == null) {
            return 0;
        }

        return animationValues.getOrientation() == Orientation.HORIZONTAL
                ? getHorizontalCoordinate(animationValues, i)
                : getVerticalCoordinate(animationValues, i);
    }

    /**
     * Slots run end to end. The first slot is 2r + indent/2 + padding/2 wide and later ones are 2r
     * + indent/2 + padding. With r=6, padding=8 and indent=0, slot 0 is [0,16] and slot 1 is
     * [16,36]. Bounds are inclusive, so x=16 hits slot 0. A miss returns -1.
     */
    private static int findIndexAt(@NonNull Indicator animationValues, float x, float y) {
        int count = animationValues.getCount();
        int radius = animationValues.getRadius();
        int padding = animationValues.getPadding();
        int indent = animationValues.getStroke();

        // This is the extent across the axis: the height for a horizontal indicator.
        int end = animationValues.getOrientation() == Orientation.HORIZONTAL ? animationValues.getHeight() : animationValues.getWidth();

        int left = 0;
        int right;
        for (int i = 0; i < count; i++) {
            int start = radius * 2;
            int midPadding = padding / 2;

            if (i > 0) {
                midPadding = padding;
            }

            start += (indent / 2) + midPadding;
            right = left + start;
            if (x >= left && x <= right && y >= 0 && y <= end) {
                return i;
            }

            left = right;
        }

        return -1;
    }

    /**
     * Returns the centre of a dot along the axis. With r=6, padding=8 and indent=0, index 0 gives
     * 6 and index 1 gives 26. An index past count falls through to the total length, plus 2r for
     * DROP.
     */
    private static int getItemOffset(@NonNull Indicator animationValues, int index) {
        int count = animationValues.getCount();
        int radius = animationValues.getRadius();
        int padding = animationValues.getPadding();
        int indent = animationValues.getStroke();

        int position = 0;
        for (int i = 0; i < count; i++) {
            position += radius + (indent / 2);

            if (index == i) {
                return position;
            }

            position += radius + padding + (indent / 2);
        }

        if (animationValues.getAnimationType() == AnimationType.DROP) {
            position += radius * 2;
        }

        return position;
    }

    public static int findTouchedPosition(@Nullable Indicator animationValues, float x, float y) {
        if (animationValues == null) {
            return -1;
        }

        // Swaps so that x always runs along the indicator axis.
        if (animationValues.getOrientation() != Orientation.HORIZONTAL) {
            float temp = x;
            x = y;
            y = temp;
        }

        return findIndexAt(animationValues, x, y);
    }

    /**
     * Returns the target dot and a progress value in [0,1]. RTL mirrors the page index, so with
     * count 5, page 1 becomes dot 3. This may move the selected position stored in
     * animationValues.
     */
    public static Pair<Integer, Float> getProgressPair(@NonNull Indicator animationValues, int selectedPosition, float positionOffset, boolean rtl) {
        int count = animationValues.getCount();
        int selectedDot = animationValues.getSelectedPosition();
        int position = rtl ? (count - 1) - selectedPosition : selectedPosition;

        if (position < 0) {
            position = 0;
        } else if (position > count - 1) {
            position = count - 1;
        }

        boolean isGoingLeft = position > selectedDot;
        boolean isGoingRight = rtl ? (position - 1) < selectedDot : (position + 1) < selectedDot;

        if (isGoingLeft || isGoingRight) {
            selectedDot = position;
            animationValues.setSelectedPosition(position);
        }

        // For example, with the selected dot at 2 and page 2 at offset 0.3, the result is (3,
        // 0.3). With page 1 at offset 0.3, it is (1, 0.7).
        boolean isGoingBack = selectedDot == position && positionOffset != 0;
        if (isGoingBack) {
            position = rtl ? position - 1 : position + 1;
        } else {
            positionOffset = 1 - positionOffset;
        }

        float progressOffset = positionOffset;
        if (progressOffset > 1) {
            progressOffset = 1;
        } else if (progressOffset < 0) {
            progressOffset = 0;
        }

        return new Pair<>(position, progressOffset);
    }

    /**
     * The offset across the axis is r, or 3r for DROP, which leaves room for the drop.
     */
    private static int getItemSpan(@NonNull Indicator animationValues) {
        int radius = animationValues.getRadius();
        if (animationValues.getAnimationType() == AnimationType.DROP) {
            radius *= 3;
        }

        return radius;
    }

    public static int getHorizontalCoordinate(@Nullable Indicator animationValues, int i) {
        if (animationValues == null) {
            return 0;
        }

        int left = animationValues.getPaddingLeft();
        int position = 0;
        if (animationValues.getOrientation() == Orientation.HORIZONTAL) {
            position = getItemOffset(animationValues, i);
        } else {
            position = getItemSpan(animationValues);
        }

        return left + position;
    }

    public static int getVerticalCoordinate(@Nullable Indicator animationValues, int i) {
        if (animationValues == null) {
            return 0;
        }

        int top = animationValues.getPaddingTop();
        int position = 0;
        if (animationValues.getOrientation() == Orientation.HORIZONTAL) {
            position = getItemSpan(animationValues);
        } else {
            position = getItemOffset(animationValues, i);
        }

        return top + position;
    }
}
