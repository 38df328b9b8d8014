/*
 * Binds an already inflated quick-pick layout to typed fields: a ConstraintLayout holding a
 * button, four check boxes, two text views and a divider. Only bind is offered, so the caller must
 * inflate or include the layout itself and pass its root. bind looks up each child in order and
 * throws, naming the first missing id.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class QuickPickBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CheckBox checkBox1;

    @NonNull
    public final CheckBox checkBox2;

    @NonNull
    public final CheckBox checkBox3;

    @NonNull
    public final CheckBox checkBox4;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * submitButton is filled from the quick_pick_button id, so the layout needs that id rather
     * than a submit_button id.
     */
    @NonNull
    public final Button submitButton;

    /**
     * The constructor is private; bind is the only path, so every field comes from a lookup that
     * succeeded.
     */
    private QuickPickBinding(@NonNull ConstraintLayout root, @NonNull Button submitButton,
            @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2,
            @NonNull CheckBox checkBox3, @NonNull CheckBox checkBox4, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull View divider) {
        this.root = root;
        this.submitButton = submitButton;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.firstText = firstText;
        this.secondText = secondText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static QuickPickBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the exception below.
        int id;
        // id is updated before each search, so a break leaves the missing id for the message.
        // Since checks run top to bottom, with check_box_2 and check_box_3 both absent,
        // check_box_2 is reported.
        missingId: {
            id = R.id.quick_pick_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.check_box_1;
            CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox1 == null) {
                break missingId;
            }

            id = R.id.check_box_2;
            CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox2 == null) {
                break missingId;
            }

            id = R.id.check_box_3;
            CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox3 == null) {
                break missingId;
            }

            id = R.id.check_box_4;
            CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox4 == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException
            // rather than the missing-view exception.
            return new QuickPickBinding((ConstraintLayout) rootView, submitButton, checkBox1,
                    checkBox2, checkBox3, checkBox4, firstText, secondText, divider);
        }
        // getResourceName gives the package, type and entry of the missing id, so the message
        // identifies it without a lookup table.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
