/*
 * Binds R.layout.number_picker_labels, whose root is cast to ConstraintLayout, to typed fields for
 * a NumberPicker and three TextViews. inflate creates the tree and passes it to bind. bind checks
 * the picker first and then the labels in order, stopping at the first missing ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.uikit.NumberPicker;
import com.solnevel.lottery.R;

public final class NumberPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final NumberPicker picker;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    private NumberPickerBinding(@NonNull ConstraintLayout root, @NonNull NumberPicker picker,
            @NonNull TextView firstLabel, @NonNull TextView secondLabel,
            @NonNull TextView thirdLabel) {
        this.root = root;
        this.picker = picker;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The class name differs from the layout name, so look for number_picker_labels when
        // editing the layout. false lets parent provide layout params; attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.number_picker_labels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberPickerBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first view that is missing.
        int id;
        missingId: {
            // Example: if the picker is present but R.id.secondLabel is missing, id is left at
            // R.id.secondLabel, thirdLabel is never checked, and the exception names secondLabel.
            id = R.id.picker;
            // The generic return type is inferred from the variable, so a view with this ID that
            // is not a NumberPicker throws ClassCastException at this assignment.
            NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            id = R.id.firstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.secondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.thirdLabel;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four lookups succeed; a
            // different root type throws ClassCastException rather than the missing-ID exception.
            return new NumberPickerBinding((ConstraintLayout) rootView, picker, firstLabel, secondLabel, thirdLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
