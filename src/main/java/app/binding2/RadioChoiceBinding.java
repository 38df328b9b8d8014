/*
 * Binds R.layout.radio_choice, whose root is cast to ConstraintLayout, to typed fields for a
 * divider, a RadioGroup, two RadioButtons and a label. inflate creates the tree and hands it to
 * bind. bind looks up the five views in order and reports the first missing ID by name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class RadioChoiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Typed as plain View, so any view class carrying R.id.divider satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton option1;

    @NonNull
    public final RadioButton option2;

    @NonNull
    public final TextView label;

    private RadioChoiceBinding(@NonNull ConstraintLayout root, @NonNull View divider,
            @NonNull RadioGroup radioGroup, @NonNull RadioButton option1,
            @NonNull RadioButton option2, @NonNull TextView label) {
        this.root = root;
        this.divider = divider;
        this.radioGroup = radioGroup;
        this.option1 = option1;
        this.option2 = option2;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets parent provide layout params without attaching; when attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.radio_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioChoiceBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first view that is missing.
        int id;
        missingId: {
            // Example: if only R.id.choiceOption2 is missing, the divider, group and first option
            // are found, id is left at R.id.choiceOption2, and the label is never looked up.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // R.id.radioGroup is the same ID that RadioOptionsBinding reads for its group field,
            // so renaming it affects both bindings.
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // The options use R.id.choiceOption1 and choiceOption2, not the radioOption IDs read
            // by RadioOptionsBinding.
            id = R.id.choiceOption1;
            RadioButton option1 = ViewBindings.findChildViewById(rootView, id);
            if (option1 == null) {
                break missingId;
            }

            id = R.id.choiceOption2;
            RadioButton option2 = ViewBindings.findChildViewById(rootView, id);
            if (option2 == null) {
                break missingId;
            }

            // The label field is read from R.id.title, the same ID RadioOptionsBinding binds to
            // its title field. Changing that ID affects both bindings.
            id = R.id.title;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout happens only after every lookup succeeds, so a
            // different root type yields ClassCastException, not the missing-ID message.
            return new RadioChoiceBinding((ConstraintLayout) rootView, divider, radioGroup,
                    option1, option2, label);
        }
        // The message uses the resource name, not the integer, so it reads like
        // package:id/choiceOption2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
