/*
 * Binds R.layout.radio_options, whose root is cast to LinearLayout, to typed fields for a
 * RadioGroup, seven RadioButtons and a title TextView. inflate builds the tree and passes it to
 * bind. bind checks the group, then radioOption1 through radioOption7 in order, then the title,
 * and constructs the binding only when all nine are present. The first absent ID ends the search
 * and is reported by resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class RadioOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Named group here although it is read from R.id.radioGroup.
     */
    @NonNull
    public final RadioGroup group;

    /**
     * option1 through option7 map one-to-one to R.id.radioOption1 through R.id.radioOption7.
     */
    @NonNull
    public final RadioButton option1;

    @NonNull
    public final RadioButton option2;

    @NonNull
    public final RadioButton option3;

    @NonNull
    public final RadioButton option4;

    @NonNull
    public final RadioButton option5;

    @NonNull
    public final RadioButton option6;

    @NonNull
    public final RadioButton option7;

    @NonNull
    public final TextView title;

    private RadioOptionsBinding(@NonNull LinearLayout root, @NonNull RadioGroup group,
            @NonNull RadioButton option1, @NonNull RadioButton option2,
            @NonNull RadioButton option3, @NonNull RadioButton option4,
            @NonNull RadioButton option5, @NonNull RadioButton option6,
            @NonNull RadioButton option7, @NonNull TextView title) {
        this.root = root;
        this.group = group;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
        this.option7 = option7;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets parent supply layout params without attaching; addView is then called on
        // parent, which must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.radio_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioOptionsBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first view that is missing.
        int id;
        missingId: {
            // Example: with everything present except R.id.radioOption5, options 1 to 4 are found,
            // id stays at R.id.radioOption5, and options 6, 7 and the title are not checked.
            id = R.id.radioGroup;
            // The variable's type fixes the expected class; a view with this ID that is not a
            // RadioGroup throws ClassCastException at this assignment.
            RadioGroup group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.radioOption1;
            RadioButton option1 = ViewBindings.findChildViewById(rootView, id);
            if (option1 == null) {
                break missingId;
            }

            id = R.id.radioOption2;
            RadioButton option2 = ViewBindings.findChildViewById(rootView, id);
            if (option2 == null) {
                break missingId;
            }

            id = R.id.radioOption3;
            RadioButton option3 = ViewBindings.findChildViewById(rootView, id);
            if (option3 == null) {
                break missingId;
            }

            id = R.id.radioOption4;
            RadioButton option4 = ViewBindings.findChildViewById(rootView, id);
            if (option4 == null) {
                break missingId;
            }

            id = R.id.radioOption5;
            RadioButton option5 = ViewBindings.findChildViewById(rootView, id);
            if (option5 == null) {
                break missingId;
            }

            id = R.id.radioOption6;
            RadioButton option6 = ViewBindings.findChildViewById(rootView, id);
            if (option6 == null) {
                break missingId;
            }

            id = R.id.radioOption7;
            RadioButton option7 = ViewBindings.findChildViewById(rootView, id);
            if (option7 == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Casting the root to LinearLayout comes after all nine lookups, so a wrong root type
            // gives ClassCastException rather than a missing-ID message.
            return new RadioOptionsBinding((LinearLayout) rootView, group, option1, option2, option3,
                    option4, option5, option6, option7, title);
        }
        // getResourceName turns the integer ID into a name such as package:id/radioOption5; it
        // throws Resources.NotFoundException if the ID is not in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
