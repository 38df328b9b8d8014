/*
 * Binds the toto_item layout to typed fields: a ConstraintLayout holding a button, a divider, a
 * Group, the toto number selection and two text views. inflate creates the layout and passes the
 * root to bind. bind looks up each child in a fixed order and returns the holder, or throws naming
 * the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.lottery.view.TotoNumberSelectionView;
import com.solnevel.lottery.R;

public final class TotoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final View divider;

    @NonNull
    public final Group group;

    @NonNull
    public final TotoNumberSelectionView numberSelection;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * The constructor is private, so instances come only from bind, with every field set from a
     * successful lookup.
     */
    private TotoItemBinding(@NonNull ConstraintLayout root, @NonNull Button submitButton,
            @NonNull View divider, @NonNull Group group,
            @NonNull TotoNumberSelectionView numberSelection, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.root = root;
        this.submitButton = submitButton;
        this.divider = divider;
        this.group = group;
        this.numberSelection = numberSelection;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is only used for layout params here, because attachToRoot is false; attaching
        // is done explicitly below.
        View root = inflater.inflate(R.layout.toto_item, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TotoItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the exception below.
        int id;
        // Each id is stored before its lookup, so a break leaves the missing one in id. If both
        // group and toto_first_text are absent, group is checked first and reported.
        missingId: {
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The divider and the two texts use toto_-prefixed ids, while the button and number
            // selection use the shared submit_button and number_selection ids.
            id = R.id.toto_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.number_selection;
            TotoNumberSelectionView numberSelection = ViewBindings.findChildViewById(rootView, id);
            if (numberSelection == null) {
                break missingId;
            }

            id = R.id.toto_first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.toto_second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new TotoItemBinding((ConstraintLayout) rootView, submitButton, divider, group,
                    numberSelection, firstText, secondText);
        }
        // The message carries the full package:type/entry name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
