/*
 * Runs an eight-slot lucky draw in which the wheel stays still and a highlight moves from slot to
 * slot, with the slot taken from an animated angle split into 45-degree sectors. A draw passes
 * through up to three animators in a fixed order. onDrawStart starts an accelerating three-second
 * run, onDrawResult picks the target slot and calls requestStopAt, and the stop animator
 * decelerates onto that slot, re-enables the buttons and shows a dialog. A result that arrives
 * before the start run ends goes straight to the stop; otherwise an endless linear spin fills the
 * gap until requestStopAt ends it. lastAngle carries the final angle into the next draw, so the
 * highlight resumes where it stopped.
 */
package app.luckydraw;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.luckydraw.model.LuckyDrawResult;
import com.solnevel.android.restfulapi.luckydraw.model.Prize;
import com.solnevel.android.restfulapi.luckydraw.model.PrizeResult;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.image.ImageLoader;

import app.helper.DialogHelper;

/**
 * The view fields are only assigned in onActivityReady, so the draw callbacks and setActionEnabled
 * need it to have run first.
 */
public class EightSlotWheelFragment extends LuckyDrawFragment {

    // region Fields

    private ImageView spinButton;

    /**
     * Filled from the prize list by index; slots past the end of the prize list are left unloaded.
     */
    private ImageView[] prizeImages;

    /**
     * Kept in the same order as the prize list, so prize index i is highlighted through
     * prizeSlots[i].
     */
    private FrameLayout[] prizeSlots;

    /**
     * The slot currently marked selected; highlightSlot clears it before marking the next one.
     */
    private FrameLayout selectedSlot;

    /**
     * Target slot for the stop, or -1 when none was found; it is reset at each draw start and read
     * again by the stop animator's end listener to choose the dialog.
     */
    private int pendingIndex = -1;

    /**
     * The current draw's prize result, or null when the draw returned no result; it is handed to
     * the prize dialog.
     */
    private PrizeResult prizeResult;

    /**
     * The animator that requestStopAt may end early; it is cleared once a stop is requested.
     */
    private ValueAnimator currentAnimator;

    /**
     * Built lazily on the first draw and reused after that, with only its range reset; the same
     * holds for the spin and stop animators below.
     */
    private ValueAnimator startAnimator;

    private ValueAnimator spinAnimator;

    private ValueAnimator stopAnimator;

    /**
     * Normalized end angle of the last stop, from 0 up to but not including 360, used as the
     * starting angle of the next draw.
     */
    private float lastAngle;

    /**
     * Set when the result arrives, so the start animator's end listener decelerates directly
     * instead of entering the endless spin.
     */
    private boolean stopRequested;

    /**
     * Created in onActivityReady and used to pick which empty slot to land on when nothing was
     * won.
     */
    private Random random;

    // endregion

    // region Methods

    private void onStartAnimationUpdate(ValueAnimator animator) {
        // All three phases feed their value to highlightSlot, so the start, spin and stop
        // animators share one angle-to-slot mapping.
        float value = (float)animator.getAnimatedValue();

        highlightSlot(value);
    }

    private void onSpinAnimationUpdate(ValueAnimator animator) {
        float value = (float)animator.getAnimatedValue();

        highlightSlot(value);
    }

    private void onStopAnimationUpdate(ValueAnimator animator) {
        float value = (float)animator.getAnimatedValue();

        highlightSlot(value);
    }

    /**
     * Stores the activity id and draw mode through the base class's putArguments.
     */
    public static EightSlotWheelFragment newInstance(int activityId, boolean drawByPoints) {
        EightSlotWheelFragment fragment = new EightSlotWheelFragment();

        fragment.putArguments(activityId, drawByPoints);

        return fragment;
    }

    /**
     * Folds an angle into one turn by taking whole turns off its magnitude and mirroring negative
     * angles, e.g. 2295 gives 2295 - 6 * 360 = 135, and -30 gives 360 - 30 = 330.
     */
    private float normalizeAngle(float angle) {
        int times = (int)(Math.abs(angle) / 360);
        float normalized = Math.abs(angle) - times * 360;

        return angle < 0 ? 360 - normalized : normalized;
    }

    /**
     * For example, 135 degrees gives 135 / 45 = 3, so the highlight moves to prizeSlots[3].
     */
    private void highlightSlot(float angle) {
        // Each of the eight slots covers 45 degrees
        int pos = (int)(normalizeAngle(angle) / 45);

        selectedSlot.setSelected(false);

        selectedSlot = prizeSlots[pos];

        selectedSlot.setSelected(true);
    }

    /**
     * Linear endless spin used while the result is still pending; each one-second cycle covers
     * 1440 degrees, which is four turns, starting from the angle where the start run ended.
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
                    // Reached when requestStopAt calls end(); the spin's angle, folded into one
                    // turn, becomes the start of the deceleration.
                    float angle = normalizeAngle((float)((ValueAnimator)animation).getAnimatedValue());

                    decelerateTo(pendingIndex, angle);
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            spinAnimator.setDuration(1000);
            // Because the repeat is infinite, this animator never finishes on its own, and only
            // end() from requestStopAt moves the draw on.
            spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        spinAnimator.setFloatValues(fromAngle, fromAngle + 1440f);
        spinAnimator.start();
        currentAnimator = spinAnimator;
    }

    /**
     * Records the target and ends the spin at once if it is running; a start run that is still
     * going is left alone, and its end listener sees stopRequested instead.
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
     * A negative index still lands on slot 0, so the highlight always stops somewhere; the dialog
     * choice uses pendingIndex, not this clamped value.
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
                    // Both buttons come back only here, undoing the disable in onDrawStart.
                    spinButton.setEnabled(true);
                    actionButton.setEnabled(true);

                    // The dialog depends on pendingIndex, so -1 (no matching prize, or no empty
                    // slot) shows the no-prize dialog.
                    if (pendingIndex >= 0)
                        showPrizeDialog(prizeResult);
                    else
                        DialogHelper.showNoPrize(getContext());

                    // Stored normalized, so the next start range begins within one turn of zero.
                    lastAngle = normalizeAngle((float)((ValueAnimator)animation).getAnimatedValue());
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            stopAnimator.setDuration(3000);
        }

        // Six full turns, then stop on the target slot
        stopAnimator.setFloatValues(fromAngle, 2160f + (drawIndex * 45f));
        // The end value folds back to drawIndex * 45, so the highlight settles on the target: slot
        // 5 starting from 100 degrees runs to 2385, which normalizes to 225, and 225 / 45 = 5.
        stopAnimator.start();
    }

    /**
     * Picks the slot to stop on. A won prize maps to the prize list index with the same position,
     * or -1 if none matches. A null result, or one with position 0, takes a random index among
     * prizes with position 0, or -1 when there are none. For example, with positions [1, 0, 2, 0],
     * a won position 2 gives index 2, and no win gives index 1 or 3.
     */
    @Override
    protected void onDrawResult(@Nullable LuckyDrawResult result) {
        super.onDrawResult(result);

        // Slots without a prize, used when nothing was won
        List<Integer> notDrawPositions = new ArrayList<>();

        // A prize with position 0 marks a slot without a prize.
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

        // Set before the stop is requested, so it is in place when the stop animator's end
        // listener shows the dialog.
        if (result != null)
            prizeResult = result.getPrizeResult();
        else
            prizeResult = null;

        requestStopAt(drawIndex);
    }

    @Override
    protected void onDrawStart() {
        // The buttons stay disabled until the stop animation ends; the flag and index are reset so
        // a previous draw's target is not reused.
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
                    // A result that arrived during these three seconds skips the endless spin.
                    float angle = normalizeAngle((float)((ValueAnimator)animation).getAnimatedValue());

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

        // Runs six turns on from lastAngle, so the highlight starts at the slot the last draw
        // ended on.
        startAnimator.setFloatValues(lastAngle, 2160f + lastAngle);
        startAnimator.start();
        currentAnimator = startAnimator;
    }

    /**
     * Keeps the spin button enabled or disabled together with the base class's action button.
     */
    @Override
    protected void setActionEnabled(boolean enabled) {
        super.setActionEnabled(enabled);

        spinButton.setEnabled(enabled);
    }

    @Override
    protected void onActivityReady() {
        random = new Random();

        spinButton = getView().findViewById(R.id.btnSpin);

        prizeImages = new ImageView[8];

        prizeImages[0] = getView().findViewById(R.id.imgPrize1);
        prizeImages[1] = getView().findViewById(R.id.imgPrize2);
        prizeImages[2] = getView().findViewById(R.id.imgPrize3);
        prizeImages[3] = getView().findViewById(R.id.imgPrize4);
        prizeImages[4] = getView().findViewById(R.id.imgPrize5);
        prizeImages[5] = getView().findViewById(R.id.imgPrize6);
        prizeImages[6] = getView().findViewById(R.id.imgPrize7);
        prizeImages[7] = getView().findViewById(R.id.imgPrize8);

        prizeSlots = new FrameLayout[8];

        prizeSlots[0] = getView().findViewById(R.id.flPrize1);
        prizeSlots[1] = getView().findViewById(R.id.flPrize2);
        prizeSlots[2] = getView().findViewById(R.id.flPrize3);
        prizeSlots[3] = getView().findViewById(R.id.flPrize4);
        prizeSlots[4] = getView().findViewById(R.id.flPrize5);
        prizeSlots[5] = getView().findViewById(R.id.flPrize6);
        prizeSlots[6] = getView().findViewById(R.id.flPrize7);
        prizeSlots[7] = getView().findViewById(R.id.flPrize8);

        // highlightSlot always deselects the previous slot, so selectedSlot must be set before the
        // first animation frame.
        selectedSlot = prizeSlots[0];

        selectedSlot.setSelected(true);

        if (activity.getPrizes() != null) {
            // Prizes beyond the eighth have no image, and a shorter list leaves the trailing
            // images unloaded.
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
     * The animators are nulled after release so the lazy null checks build new ones, with fresh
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
        return R.layout.fragment_lucky_draw_8_slots;
    }

    // endregion

}
