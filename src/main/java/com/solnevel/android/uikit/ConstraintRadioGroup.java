/*
 * Groups the RadioButtons that this ConstraintLayout helper references so that checking one
 * unchecks the one checked before, and reports the checked id to a CheckedListener. On each
 * pre-layout pass updatePreLayout gathers the referenced RadioButtons and gives each the same
 * change listener, which routes user taps into onButtonChecked. check() sets the selection in
 * code; if no buttons have been gathered yet, the id is kept as pending and applied on the next
 * pre-layout pass. The suppressListener flag stops this class's own setChecked calls from firing
 * nested callbacks.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

/**
 * ConstraintRadioGroup - 手写单选成组控件(ConstraintLayout版本)
 */
public final class ConstraintRadioGroup extends ConstraintHelper {

    /**
     * Receives the new checked id, or View.NO_ID when the selection is cleared.
     */
    public interface CheckedListener {
        void onCheckedChanged(ConstraintRadioGroup group, @IdRes int checkedId);
    }

    /**
     * Rebuilt on every pre-layout pass and empty until the first one, which check() uses to tell
     * whether layout has happened.
     */
    @NonNull
    private final ArrayList<RadioButton> radioButtons = new ArrayList<>();
    @NonNull
    private final CompoundButton.OnCheckedChangeListener buttonCheckedListener;

    @Nullable
    private CheckedListener checkedListener;
    /**
     * True while this class toggles buttons itself, so onButtonChecked ignores the callbacks that
     * those calls produce.
     */
    private boolean suppressListener = false;
    private int checkedId = View.NO_ID;
    /**
     * Id passed to check() before any buttons were gathered; it is applied in updatePreLayout, and
     * check() resets it to NO_ID once buttons exist.
     */
    private int pendingCheckedId = View.NO_ID;

    public ConstraintRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.buttonCheckedListener = (v, checked) -> onButtonChecked(v, checked);
    }

    /**
     * Notifies only on a real change, so checking the already checked id twice fires the listener
     * once.
     */
    private void dispatchCheckedId(@IdRes int checkedId) {
        if (this.checkedId != checkedId) {
            this.checkedId = checkedId;
            if (checkedListener != null) {
                checkedListener.onCheckedChanged(this, checkedId);
            }
        }
    }

    private void onButtonChecked(CompoundButton buttonView, boolean isChecked) {
        if (suppressListener) {
            return;
        }
        // Unchecking a button that is not the recorded one changes nothing.
        if (!isChecked) {
            if (buttonView.getId() == checkedId) {
                dispatchCheckedId(View.NO_ID);
            }
            return;
        }
        // The old button is unchecked under suppression so that its "false" callback does not
        // dispatch NO_ID before the new id is dispatched.
        if (checkedId != View.NO_ID) {
            suppressListener = true;
            for (RadioButton rb : radioButtons) {
                if (rb.getId() == checkedId) {
                    rb.setChecked(false);
                    break;
                }
            }
            suppressListener = false;
        }
        dispatchCheckedId(buttonView.getId());
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection.</p>
     *
     * @param checkedId the unique id of the radio button to select in this group
     */
    public void check(@IdRes int checkedId) {
        final boolean isPreLayout = radioButtons.isEmpty();
        pendingCheckedId = isPreLayout ? checkedId : View.NO_ID;

        // Every setChecked in the loop is suppressed, so the listener fires once at the end rather
        // than once per button.
        suppressListener = true;
        boolean hasCheckedButton = false;
        for (RadioButton rb : radioButtons) {
            if (rb.getId() == checkedId) {
                rb.setChecked(true);
                hasCheckedButton = true;
            } else {
                rb.setChecked(false);
            }
        }
        suppressListener = false;

        // Before layout nothing is dispatched; the pending id is dispatched once updatePreLayout
        // calls check() again.
        if (isPreLayout) {
            return;
        }
        // An id matching no button in the group clears it, so check(-1) dispatches NO_ID.
        dispatchCheckedId(hasCheckedButton ? checkedId : View.NO_ID);
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        mUseViewMeasure = false;
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = 0;
        params.height = 0;
        super.updatePostLayout(container);
    }

    @Override
    public void updatePreLayout(ConstraintLayout container) {
        super.updatePreLayout(container);
        // A button already checked in the layout becomes checkedId directly, without notifying the
        // listener; if several are checked, the last referenced one wins.
        radioButtons.clear();
        for (int i = 0; i < mCount; i++) {
            View view = container.getViewById(mIds[i]);
            if (view instanceof RadioButton) {
                radioButtons.add((RadioButton) view);
                if (((RadioButton) view).isChecked()) {
                    checkedId = view.getId();
                }
                ((RadioButton) view).setOnCheckedChangeListener(buttonCheckedListener);
            }
        }
        if (pendingCheckedId != View.NO_ID) {
            check(pendingCheckedId);
        }
    }

    public void setOnCheckedChangeListener(@Nullable CheckedListener listener) {
        checkedListener = listener;
    }
}
