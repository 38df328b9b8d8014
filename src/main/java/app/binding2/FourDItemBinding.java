/*
 * Binds the views of the four_d_item layout to typed, non-null fields. inflate creates the layout
 * and hands its root to bind. bind looks up every required child by id and either builds the
 * holder or throws, naming the first id it could not find. Callers then reach the card, check box,
 * number selection, texts and button through the public fields, and the layout root through
 * getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solnevel.android.lottery.view.FourDNumberSelectionView;
import com.solnevel.lottery.R;

public final class FourDItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView drawText;

    @NonNull
    public final FourDNumberSelectionView numberSelection;

    @NonNull
    public final Button submitButton;

    /**
     * The constructor is private, so bind is the only way to get an instance, and every field
     * comes from a lookup that succeeded.
     */
    private FourDItemBinding(@NonNull ConstraintLayout root, @NonNull Button submitButton,
            @NonNull MaterialCardView cardView, @NonNull CheckBox checkBox,
            @NonNull View divider, @NonNull FourDNumberSelectionView numberSelection,
            @NonNull TextView drawText, @NonNull TextView amountText) {
        this.root = root;
        this.submitButton = submitButton;
        this.cardView = cardView;
        this.checkBox = checkBox;
        this.divider = divider;
        this.numberSelection = numberSelection;
        this.drawText = drawText;
        this.amountText = amountText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FourDItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater can build layout params
        // from the parent without adding the view; the view is attached below only when asked.
        View root = inflater.inflate(R.layout.four_d_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FourDItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the exception below.
        int id;
        // Each lookup first stores its id in id, so a break leaves id holding exactly the missing
        // one. Lookups run in the order written: if both check_box and draw_text are absent, the
        // message names check_box.
        missingId: {
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.selection_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.number_selection;
            FourDNumberSelectionView numberSelection = ViewBindings.findChildViewById(rootView, id);
            if (numberSelection == null) {
                break missingId;
            }

            id = R.id.draw_text;
            TextView drawText = ViewBindings.findChildViewById(rootView, id);
            if (drawText == null) {
                break missingId;
            }

            id = R.id.amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException
            // instead of the missing-view exception.
            return new FourDItemBinding((ConstraintLayout) rootView, submitButton, cardView,
                    checkBox, divider, numberSelection, drawText, amountText);
        }
        // getResourceName returns the full package:type/entry form, so the message carries the
        // package and id type as well as the entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
