/*
 * Turns the current indicator settings into a configured animator and either starts it or moves it
 * to a given progress. reset and onProgress first set the interactive and progress fields, then
 * call playCurrentAnimation, which switches on the animation type and hands off to one create
 * method per type. Each create method reads positions, colors, sizes and duration from values,
 * configures the factory's cached animator of that type, and stores it in current so cancel can
 * stop it later. The same listener goes to the factory and is also called directly for the NONE
 * type.
 */
package pager.animation;

import androidx.annotation.NonNull;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;

import animations.PageAnimator;
import indicator.AnimationValues;
import app.indicator.IndicatorPositions;

/**
 * Plays the indicator animation chosen by values. It runs either on its own timing or driven by a
 * progress value.
 */
public class PageAnimationController {

    /**
     * Built in the constructor with the same listener, so each type is configured on one reused
     * animator for the life of this controller.
     */
    @NonNull
    private AnimationFactory factory;
    /**
     * Read afresh on every play rather than copied, so changes made to it between calls are picked
     * up by the next reset or onProgress.
     */
    @NonNull
    private AnimationValues values;
    /**
     * Called directly only in the NONE branch; otherwise updates reach it through the animators
     * the factory built with it.
     */
    @NonNull
    private AnimationFactory.ValueUpdateListener listener;

    /**
     * Stays null until a non-NONE type is first played. A NONE play does not clear it, so it can
     * still hold an animator of an earlier type.
     */
    private PageAnimator current;
    /**
     * Only read by the create methods while interactive is true.
     */
    private float progress;
    private boolean interactive;

    /**
     * Nothing is played here; no animation runs until reset or onProgress is called.
     */
    public PageAnimationController(@NonNull AnimationValues values, @NonNull AnimationFactory.ValueUpdateListener listener) {
        this.factory = new AnimationFactory(listener);
        this.listener = listener;
        this.values = values;
    }

    private void playCurrentAnimation() {
        // A null type would make the switch throw a NullPointerException, as Java does for a
        // switch on a null enum.
        final AnimationType animationType = values.getAnimationType();
        // Reads the animation type again on every call, so a type change takes effect at the next
        // reset or onProgress.
        switch (animationType) {
            case NONE:
                // A NONE type sends a single null value and leaves current unchanged.
                listener.onValueUpdate(null);
                break;
            case COLOR:
                createColorAnimation();
                break;
            case SCALE:
                createScaleAnimation();
                break;
            case WORM:
                createWormAnimation();
                break;
            case FILL:
                createFillAnimation();
                break;
            case SLIDE:
                createSlideAnimation();
                break;
            case THIN_WORM:
                createThinWormAnimation();
                break;
            case DROP:
                createDropAnimation();
                break;
            case SWAP:
                createSwapAnimation();
                break;
            case SCALE_DOWN:
                createScaleDownAnimation();
                break;
        }
    }

    private void createColorAnimation() {
        // The values read through these two getters are passed as the two colors, unselected first
        // and selected second.
        final int selectedColor = values.getSelectedPosition();
        final int unselectedColor = values.getUnselectedPosition();
        final long animationDuration = values.getAnimationDuration();
        final PageAnimator anim = factory.getColorAnimation()
                .withColors(unselectedColor, selectedColor)
                .withDuration(animationDuration);
        // In interactive mode the animator is moved to the given progress rather than started. The
        // same applies to every animation type below.
        if (interactive) {
            anim.setProgress(progress);
        } else {
            anim.start();
        }
        // Factory animators are reused, so current usually refers to the same object as before,
        // now reconfigured.
        current = anim;
    }

    private void createDropAnimation() {
        // In RTL the move goes from current to next. Otherwise it goes from previous to current.
        final int previous = values.isRtl() ? values.getCurrentPosition() : values.getPreviousPosition();
        final int next = values.isRtl() ? values.getNextPosition() : values.getCurrentPosition();
        // Both indices, already swapped for RTL, are turned into coordinates by
        // IndicatorPositions, so fromX and toX follow the same direction rule.
        final int fromX = IndicatorPositions.getCoordinate(values, previous);
        final int toX = IndicatorPositions.getCoordinate(values, next);
        final int padding = values.getHorizontalPadding();
        // This one value feeds three drop arguments: multiplied by 3 and added to pad, added to
        // pad alone, and passed on by itself.
        final int diameter = values.getRadius();
        final int middle = values.getVerticalPadding();
        // Vertical padding is used when the indicator is horizontal.
        final int pad = values.getOrientation() == Orientation.HORIZONTAL ? middle : padding;
        final long animationDuration = values.getAnimationDuration();
        // Example: radius 6 and pad 10 give 28 and 16 as the fourth and fifth arguments.
        final PageAnimator anim = factory.getDropAnimation()
                .i(animationDuration)
                .m(fromX, toX, pad + (diameter * 3), pad + diameter, diameter);
        if (interactive) {
            anim.setProgress(progress);
        } else {
            anim.start();
        }
        current = anim;
    }

    /**
     * Besides the two colors, fill also gets the radius and stroke width, in that order after the
     * colors.
     */
    private void createFillAnimation() {
        final int selectedColor = values.getSelectedPosition();
        final int unselectedColor = values.getUnselectedPosition();
        final int radius = values.getRadius();
        final int stroke = values.getStrokeWidth();
        final long animationDuration = values.getAnimationDuration();
        final PageAnimator anim = factory.getFillAnimation()
                .withFillAttributes(unselectedColor, selectedColor, radius, stroke)
                .withDuration(animationDuration);
        if (interactive) {
            anim.setProgress(progress);
        } else {
            anim.start();
        }
        current = anim;
    }

    /**
     * The scale factor is a float taken straight from values and is not range-checked here.
     */
    private void createScaleAnimation() {
        final int selectedColor = values.getSelectedPosition();
        final int unselectedColor = values.getUnselectedPosition();
        final int radius = values.getRadius();
        final float scaleFactor = values.getScaleFactor();
        final long animationDuration = values.getAnimationDuration();
        final PageAnimator anim = factory.getScaleAnimation()
                .withScaleAttributes(unselectedColor, selectedColor, radius, scaleFactor)
                .withDuration(animationDuration);
        if (interactive) {
            anim.setProgress(progress);
        } else {
            anim.start();
        }
        current = anim;
    }

    /**
     * Uses the same attribute call and inputs as the scale case. Only the animator taken from the
     * factory differs.
     */
    private void createScaleDownAnimation() {
        final int selectedColor = values.getSelectedPosition();
        final int unselectedColor = values.getUnselectedPosition();
        final int radius = values.getRadius();
        final float scaleFactor = values.getScaleFactor();
        final long animationDuration = values.getAnimationDuration();
        final PageAnimator anim = factory.getScaleDownAnimation()
                .withScaleAttributes(unselectedColor, selectedColor, radius, scaleFactor)
                .withDuration(animationDuration);
        if (interactive) {
            anim.setProgress(progress);
        } else {
            anim.start();
        }
        current = anim;
    }

    /**
     * Slide needs only the two coordinates and the duration, with no radius or colors.
     */
    private void createSlideAnimation() {
        final int previous = values.isRtl() ? values.getCurrentPosition() : values.getPreviousPosition();
        final int next = values.isRtl() ? values.getNextPosition() : values.getCurrentPosition();
        final int fromX = IndicatorPositions.getCoordinate(values, previous);
        final int toX = IndicatorPositions.getCoordinate(values, next);
        final long animationDuration = values.getAnimationDuration();
        final PageAnimator anim = factory.getSlideAnimation()
                .withPositions(fromX, toX)
                .withDuration(animationDuration);
        if (interactive) {
            anim.setProgress(progress);
        } else {
            anim.start();
        }
        current = anim;
    }

    /**
     * Gets exactly the same inputs as slide but configures the separate swap animator.
     */
    private void createSwapAnimation() {
        final int previous = values.isRtl() ? values.getCurrentPosition() : values.getPreviousPosition();
        final int next = values.isRtl() ? values.getNextPosition() : values.getCurrentPosition();
        final int fromX = IndicatorPositions.getCoordinate(values, previous);
        final int toX = IndicatorPositions.getCoordinate(values, next);
        final long animationDuration = values.getAnimationDuration();
        final PageAnimator anim = factory.getSwapAnimation()
                .withPositions(fromX, toX)
                .withDuration(animationDuration);
        if (interactive) {
            anim.setProgress(progress);
        } else {
            anim.start();
        }
        current = anim;
    }

    private void createThinWormAnimation() {
        final int previous = values.isRtl() ? values.getCurrentPosition() : values.getPreviousPosition();
        final int next = values.isRtl() ? values.getNextPosition() : values.getCurrentPosition();
        final int fromX = IndicatorPositions.getCoordinate(values, previous);
        final int toX = IndicatorPositions.getCoordinate(values, next);
        // Direction is decided by comparing indices, not coordinates.
        final boolean rightward = next > previous;
        final int radius = values.getRadius();
        final long animationDuration = values.getAnimationDuration();
        final PageAnimator anim = factory.getThinWormAnimation()
                .withWormAttributes(fromX, toX, radius, rightward)
                .withWormDuration(animationDuration);
        if (interactive) {
            anim.setProgress(progress);
        } else {
            anim.start();
        }
        current = anim;
    }

    /**
     * Worm matches thin worm step for step, differing only in which cached animator it configures.
     */
    private void createWormAnimation() {
        final int previous = values.isRtl() ? values.getCurrentPosition() : values.getPreviousPosition();
        final int next = values.isRtl() ? values.getNextPosition() : values.getCurrentPosition();
        final int fromX = IndicatorPositions.getCoordinate(values, previous);
        final int toX = IndicatorPositions.getCoordinate(values, next);
        // Example: in RTL with current position 2 and next position 1, previous is 2 and next is
        // 1, so rightward is false. Without RTL, previous 0 and current 1 give true.
        final boolean rightward = next > previous;
        final int radius = values.getRadius();
        final long animationDuration = values.getAnimationDuration();
        final PageAnimator anim = factory.getWormAnimation()
                .withWormAttributes(fromX, toX, radius, rightward)
                .withWormDuration(animationDuration);
        if (interactive) {
            anim.setProgress(progress);
        } else {
            anim.start();
        }
        current = anim;
    }

    /**
     * Leaves interactive mode and starts the animation normally.
     */
    public void reset() {
        // Must be cleared before playing, or the create methods would call setProgress with the
        // last interactive progress instead of start.
        interactive = false;
        progress = 0.0f;
        playCurrentAnimation();
    }

    /**
     * Only cancels the last animator created. It does nothing before the first one is played.
     */
    public void cancel() {
        // Null before the first non-NONE play, which is why the check is needed.
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * Each call rebuilds the animator with the current values before applying progress.
     */
    public void onProgress(float progress) {
        // Both fields are set before playing because each create method reads them. With progress
        // 0.5, for example, the animator gets setProgress(0.5) and is not started. The value is
        // not range-checked here, and a NONE type sends one null update on every call.
        this.interactive = true;
        this.progress = progress;
        playCurrentAnimation();
    }
}
