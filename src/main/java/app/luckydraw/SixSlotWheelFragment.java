/*
 * Runs a six-slot lucky draw by rotating the wheel container, with 60 degrees of rotation per
 * slot. A draw passes through up to three animators in order. onDrawStart accelerates the wheel
 * for three seconds, onDrawResult picks the stop slot and calls requestStopAt, and the stop
 * animator decelerates onto that slot, re-enables the buttons and shows a dialog. A result that
 * comes before the start run ends goes straight to the stop; otherwise an endless linear spin
 * keeps turning until requestStopAt ends it. lastAngle holds the final rotation for the next draw,
 * and onActivityReady sizes the wheel from the screen width.
 */
package app.luckydraw;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.luckydraw.model.LuckyDrawResult;
import com.solnevel.android.restfulapi.luckydraw.model.Prize;
import com.solnevel.android.restfulapi.luckydraw.model.PrizeResult;
import com.solnevel.android.uikit.aspectratio.AspectRatioFrameLayout;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.image.ImageLoader;

import app.helper.DialogHelper;

import app.util.AppUtils;

/**
 * The view fields are only assigned in onActivityReady, so the draw callbacks and setActionEnabled
 * need it to have run first.
 */
public class SixSlotWheelFragment extends LuckyDrawFragment {

    // region Fields

    private AspectRatioFrameLayout wheelFrame;

    /**
     * The rotated view; every animator writes its value here as a rotation in degrees.
     */
    private ConstraintLayout wheelContainer;

    private ImageView spinButton;

    /**
     * Filled from the prize list by index and sized in onActivityReady.
     */
    private ImageView[] prizeImages;

    /**
     * Target slot for the stop, or -1 when none was found; it is reset at each draw start and read
     * by the stop animator's end listener to choose the dialog.
     */
    private int pendingIndex = -1;

    /**
     * The current draw's prize result, or null when the draw returned no result; it is passed to
     * the prize dialog.
     */
    private PrizeResult prizeResult;

    /**
     * The animator that requestStopAt may end early; it is cleared once a stop is requested.
     */
    private ValueAnimator currentAnimator;

    /**
     * Built lazily on the first draw and reused, with only its range reset; the spin and stop
     * animators follow the same pattern.
     */
    private ValueAnimator startAnimator;

    private ValueAnimator spinAnimator;

    private ValueAnimator stopAnimator;

    /**
     * Normalized rotation where the last stop ended, so the next draw starts from the wheel's
     * resting angle without a jump.
     */
    private float lastAngle;

    /**
     * Set when the result arrives, so the start animator's end listener decelerates directly
     * instead of entering the endless spin.
     */
    private boolean stopRequested;

    /**
     * Created in onActivityReady; it picks the empty slot for a no-win result and the small
     * landing offset.
     */
    private Random random;

    // endregion

    // region Methods

    private void onStartAnimationUpdate(ValueAnimator animator) {
        float value = (float)animator.getAnimatedValue();

        // Rotation is in degrees, so values of several thousand simply mean extra turns of the
        // same view.
        wheelContainer.setRotation(value);
    }

    private void onSpinAnimationUpdate(ValueAnimator animator) {
        float value = (float)animator.getAnimatedValue();

        wheelContainer.setRotation(value);
    }

    private void onStopAnimationUpdate(ValueAnimator animator) {
        float value = (float)animator.getAnimatedValue();

        wheelContainer.setRotation(value);
    }

    public static SixSlotWheelFragment newInstance(int activityId, boolean drawByPoints) {
        SixSlotWheelFragment fragment = new SixSlotWheelFragment();

        fragment.putArguments(activityId, drawByPoints);

        return fragment;
    }

    /**
     * Folds an angle into one turn, e.g. 2290 gives 2290 - 6 * 360 = 130, and -30 gives 330.
     */
    private float normalizeAngle(float angle) {
        int times = (int)(Math.abs(angle) / 360);
        float normalized = Math.abs(angle) - times * 360;

        return angle < 0 ? 360 - normalized : normalized;
    }

    /**
     * Linear endless spin while the result is pending; each one-second cycle turns the wheel 1440
     * degrees, which is four turns.
     */
    private void startSpin(float fromAngle) {
        if (spinAnimator == null) {
            spinAnimator = new ValueAnimator();
            spinAnimator.setInterpolator(null);
            spinAnimator.addUpdateListener(animation -> onSpinAnimationUpdate(animation));
            spinAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reached when requestStopAt calls end(); the folded angle becomes the start
                    // of the deceleration.
                    float angle = normalizeAngle((float)((ValueAnimator)animation).getAnimatedValue());

                    decelerateTo(pendingIndex, angle);
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            spinAnimator.setDuration(1000);
            // The infinite repeat means only end() from requestStopAt moves the draw on.
            spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        spinAnimator.setFloatValues(fromAngle, fromAngle + 1440f);
        spinAnimator.start();
        currentAnimator = spinAnimator;
    }

    /**
     * Ends the spin at once if it is running; a start run still in progress is left alone, and its
     * end listener reads stopRequested instead.
     */
    private void requestStopAt(int index) {
        stopRequested = true;
        pendingIndex = index;

        if (currentAnimator != null) {
            if (currentAnimator == spinAnimator) {
                currentAnimator.end();
            }
        }

        // Cleared so a later call finds nothing to end.
        currentAnimator = null;
    }

    /**
     * A negative index still stops on slot 0's angle; the dialog choice uses pendingIndex, not
     * this clamped value.
     */
    private void decelerateTo(int pos, float fromAngle) {
        int drawIndex = pos < 0 ? 0 : pos;

        if (stopAnimator == null) {
            stopAnimator = new ValueAnimator();
            stopAnimator.setInterpolator(new DecelerateInterpolator());
            stopAnimator.addUpdateListener(animation -> onStopAnimationUpdate(animation));
            stopAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The buttons come back only after the wheel stops, undoing the disable in
                    // onDrawStart.
                    spinButton.setEnabled(true);
                    actionButton.setEnabled(true);

                    // -1 (no matching prize, or no empty slot) leads to the no-prize dialog.
                    if (pendingIndex >= 0)
                        showPrizeDialog(prizeResult);
                    else
                        DialogHelper.showNoPrize(getContext());

                    // Stored folded, so the next start range begins within one turn of zero and
                    // rotation values stay small.
                    lastAngle = normalizeAngle((float)((ValueAnimator)animation).getAnimatedValue());
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            stopAnimator.setDuration(3000);
        }

        // Six full turns, then stop on the target slot with a small random offset
        stopAnimator.setFloatValues(fromAngle, 2160f + (drawIndex * 60) + (random.nextInt(51) - 25f));
        // nextInt(51) - 25 gives an offset from -25 to +25 degrees, under half of a 60-degree
        // slot. For example, slot 2 with nextInt returning 35 ends at 2160 + 120 + 10 = 2290,
        // which rests at 130 degrees, 10 past the slot's base angle.
        stopAnimator.start();
    }

    /**
     * Picks the slot to stop on. A won prize maps to the prize list index with the same position,
     * or -1 if none matches. Otherwise a random index among prizes with position 0 is chosen, or
     * -1 when there are none. For example, positions [0, 3, 0, 1, 2, 0] with no win give index 0,
     * 2 or 5.
     */
    @Override
    protected void onDrawResult(@Nullable LuckyDrawResult result) {
        super.onDrawResult(result);

        // Slots without a prize, used when nothing was won
        List<Integer> notDrawPositions = new ArrayList<>();

        for (int i = 0; i < activity.getPrizes().size(); i++) {
            Prize prize = activity.getPrizes().get(i);

            if (prize.getPosition() == 0)
                notDrawPositions.add(i);
        }

        int drawIndex = 0;

        // Find the slot of the won prize
        if (result != null && result.getPrizeResult().getPosition() != 0) {
            drawIndex = -1;

            for (int i = 0; i < activity.getPrizes().size(); i++) {
                Prize prize = activity.getPrizes().get(i);

                if (prize.getPosition() == result.getPrizeResult().getPosition()) {
                    drawIndex = i;

                    break;
                }
            }
        } else {
            if (notDrawPositions.size() > 0) {
                int pos = random.nextInt(notDrawPositions.size());

                drawIndex = notDrawPositions.get(pos);
            } else
                drawIndex = -1;
        }

        // Set before the stop is requested, so the stop animator's end listener finds it when it
        // shows the dialog.
        if (result != null)
            prizeResult = result.getPrizeResult();
        else
            prizeResult = null;

        requestStopAt(drawIndex);
    }

    @Override
    protected void onDrawStart() {
        // Buttons stay disabled until the stop ends, and the reset stops a previous target from
        // being reused.
        spinButton.setEnabled(false);
        actionButton.setEnabled(false);

        stopRequested = false;
        pendingIndex = -1;

        if (startAnimator == null) {
            startAnimator = new ValueAnimator();
            startAnimator.setInterpolator(new AccelerateInterpolator());
            startAnimator.addUpdateListener(animation -> onStartAnimationUpdate(animation));
            startAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    float angle = normalizeAngle((float)((ValueAnimator)animation).getAnimatedValue());

                    // A result that arrived during these three seconds skips the endless spin.
                    if (stopRequested)
                        decelerateTo(pendingIndex, angle);
                    else
                        startSpin(angle);
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            startAnimator.setDuration(3000);
        }

        // Six turns on from the resting angle, so the wheel starts turning from where it last
        // stopped.
        startAnimator.setFloatValues(lastAngle, 2160f + lastAngle);
        startAnimator.start();
        currentAnimator = startAnimator;
    }

    @Override
    protected void setActionEnabled(boolean enabled) {
        // Keeps the spin button in step with the base class's action button.
        super.setActionEnabled(enabled);

        spinButton.setEnabled(enabled);
    }

    @Override
    protected void onActivityReady() {
        random = new Random();

        wheelFrame = getView().findViewById(R.id.afWheel);
        wheelContainer = getView().findViewById(R.id.clWheel);
        spinButton = getView().findViewById(R.id.btnSpin);

        prizeImages = new ImageView[6];

        prizeImages[0] = getView().findViewById(R.id.imgPrize1);
        prizeImages[1] = getView().findViewById(R.id.imgPrize2);
        prizeImages[2] = getView().findViewById(R.id.imgPrize3);
        prizeImages[3] = getView().findViewById(R.id.imgPrize4);
        prizeImages[4] = getView().findViewById(R.id.imgPrize5);
        prizeImages[5] = getView().findViewById(R.id.imgPrize6);

        // Sizes are proportional to the screen width
        float width = AppUtils.getDisplaySize(getContext()).x;
        // The casts assume the wheel frame sits in a RelativeLayout and the images in a
        // ConstraintLayout in this layout.
        RelativeLayout.LayoutParams wheelFrameLp = (RelativeLayout.LayoutParams)wheelFrame.getLayoutParams();

        // For a 1080-pixel width, this gives side margins of 51 and a top margin of 178.
        wheelFrameLp.leftMargin = wheelFrameLp.rightMargin = (int)(width * 0.048f);
        wheelFrameLp.topMargin = (int)(width * 0.16533333f);

        wheelFrame.setLayoutParams(wheelFrameLp);

        for (ImageView image : prizeImages) {
            ConstraintLayout.LayoutParams imageLp = (ConstraintLayout.LayoutParams)image.getLayoutParams();

            // Images sit on a circle around their constraint centre; at 1080 pixels the radius is
            // 316 and the height is 184.
            imageLp.circleRadius = (int)(width * 0.29333332f);
            imageLp.height = (int)(width * 0.17066666f);

            image.setLayoutParams(imageLp);
        }

        if (activity.getPrizes() != null) {
            // Prizes beyond the sixth get no image, and a shorter list leaves the trailing images
            // unloaded.
            for (int i = 0; i < Math.min(prizeImages.length, activity.getPrizes().size()); i++) {
                Prize prize = activity.getPrizes().get(i);
                Photo image = prize.getImage();

                if (image != null)
                    ImageLoader.with(this).fromUrl(image.getUrl()).into(prizeImages[i]);
            }
        }

        // Each click starts a draw through the base class's draw2.
        spinButton.setOnClickListener(v -> onSpinClick(v));
    }

    private void onSpinClick(View view) {
        draw2();
    }

    /**
     * The animators are nulled after release so the lazy checks build new ones, with fresh
     * listeners, for the next view.
     */
    @Override
    public void onDestroyView() {
        releaseAnimator(startAnimator);
        releaseAnimator(spinAnimator);
        releaseAnimator(stopAnimator);

        startAnimator = null;
        spinAnimator = null;
        stopAnimator = null;
        currentAnimator = null;

        super.onDestroyView();
    }

    @Override
    public int getLayoutRes() {
        // The layout whose view ids onActivityReady looks up.
        return R.layout.fragment_lucky_draw_6_slots;
    }

    // endregion

}
