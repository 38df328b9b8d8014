/*
 * Lazily creates and caches one instance of each pager indicator animation, all built with the
 * listener given to the constructor. Each getter builds its animation on the first call and
 * returns that same object on every later call, so callers share one instance per animation type.
 * The listener may be null and is passed to each animation unchanged. The animations report their
 * values through the ValueUpdateListener interface.
 */
package pager.animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import animations.ColorAnimation;
import animations.DropAnimation;
import animations.FillAnimation;
import animations.ScaleAnimation;
import animations.ScaleDownAnimation;
import animations.SlideAnimation;
import animations.SwapAnimation;
import animations.ThinWormAnimation;
import animations.WormAnimation;
import values.AnimationValue;

public class AnimationFactory {

    /**
     * Set only in the constructor, so every animation created later, whenever its getter first
     * runs, receives this same listener.
     */
    private ValueUpdateListener listener;

    /**
     * Each animation field stays null until its getter is first called; from then on it holds the
     * cached instance.
     */
    @Nullable
    private WormAnimation wormAnimation;
    @Nullable
    private ColorAnimation colorAnimation;
    @Nullable
    private FillAnimation fillAnimation;
    @Nullable
    private ScaleAnimation scaleAnimation;
    @Nullable
    private DropAnimation dropAnimation;
    @Nullable
    private SlideAnimation slideAnimation;
    @Nullable
    private SwapAnimation swapAnimation;
    @Nullable
    private ThinWormAnimation thinWormAnimation;
    @Nullable
    private ScaleDownAnimation scaleDownAnimation;

    public AnimationFactory(@Nullable ValueUpdateListener listener) {
        this.listener = listener;
    }

    @NonNull
    public ColorAnimation getColorAnimation() {
        // The null check makes creation happen once per factory. Later calls reuse the object, so
        // starting or changing it affects every caller that holds it.
        if (colorAnimation == null) {
            colorAnimation = new ColorAnimation(listener);
        }
        return colorAnimation;
    }

    @NonNull
    public DropAnimation getDropAnimation() {
        if (dropAnimation == null) {
            dropAnimation = new DropAnimation(listener);
        }
        return dropAnimation;
    }

    @NonNull
    public FillAnimation getFillAnimation() {
        if (fillAnimation == null) {
            fillAnimation = new FillAnimation(listener);
        }
        return fillAnimation;
    }

    @NonNull
    public ScaleAnimation getScaleAnimation() {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(listener);
        }
        return scaleAnimation;
    }

    @NonNull
    public ScaleDownAnimation getScaleDownAnimation() {
        if (scaleDownAnimation == null) {
            scaleDownAnimation = new ScaleDownAnimation(listener);
        }
        return scaleDownAnimation;
    }

    @NonNull
    public SlideAnimation getSlideAnimation() {
        if (slideAnimation == null) {
            slideAnimation = new SlideAnimation(listener);
        }
        return slideAnimation;
    }

    @NonNull
    public SwapAnimation getSwapAnimation() {
        if (swapAnimation == null) {
            swapAnimation = new SwapAnimation(listener);
        }
        return swapAnimation;
    }

    @NonNull
    public ThinWormAnimation getThinWormAnimation() {
        if (thinWormAnimation == null) {
            thinWormAnimation = new ThinWormAnimation(listener);
        }
        return thinWormAnimation;
    }

    @NonNull
    public WormAnimation getWormAnimation() {
        if (wormAnimation == null) {
            wormAnimation = new WormAnimation(listener);
        }
        return wormAnimation;
    }

    /**
     * Callback through which the animations built here deliver values; the value argument is
     * marked nullable, so implementations must handle null.
     */
    public interface ValueUpdateListener {
        void onValueUpdate(@Nullable AnimationValue value);
    }
}
