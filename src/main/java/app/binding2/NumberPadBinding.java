/*
 * Binds twelve buttons from the number_pad layout, which is inflated straight into a caller's
 * parent, so the parent itself becomes the binding root. inflate attaches the inflated views to
 * that parent, then bind searches the parent's children for each button ID in order, button1 to
 * button12. bind throws naming the first button not found. Callers reach the buttons through the
 * public final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import app.common.R;

public final class NumberPadBinding implements ViewBinding {
    /**
     * This is whatever view bind was given. After inflate it is the caller's parent, not a view
     * the inflater created.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Button button1;

    @NonNull
    public final Button button2;

    @NonNull
    public final Button button3;

    @NonNull
    public final Button button4;

    @NonNull
    public final Button button5;

    @NonNull
    public final Button button6;

    @NonNull
    public final Button button7;

    @NonNull
    public final Button button8;

    @NonNull
    public final Button button9;

    @NonNull
    public final Button button10;

    @NonNull
    public final Button button11;

    @NonNull
    public final Button button12;

    private NumberPadBinding(
            @NonNull View rootView,
            @NonNull Button button1,
            @NonNull Button button2,
            @NonNull Button button3,
            @NonNull Button button4,
            @NonNull Button button5,
            @NonNull Button button6,
            @NonNull Button button7,
            @NonNull Button button8,
            @NonNull Button button9,
            @NonNull Button button10,
            @NonNull Button button11,
            @NonNull Button button12
    ) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.button10 = button10;
        this.button11 = button11;
        this.button12 = button12;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is required because this class only inflates the layout into a parent; it has no
     * detached overload.
     */
    @NonNull
    public static NumberPadBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the views to the non-null parent, and its return value
        // is ignored because bind runs on parent. findChildViewById returns the match under the
        // earliest child, so a second inflate into the same parent binds the first pad's buttons
        // again.
        inflater.inflate(R.layout.number_pad, parent);
        return bind(parent);
    }

    @NonNull
    public static NumberPadBinding bind(@NonNull View rootView) {
        // Tracks the ID of the latest lookup so the error below can name it. For example, if
        // button1 to button6 are found but button7 is not, id is still R.id.button7 when control
        // leaves the block.
        int id;
        missingId:
        {
            id = R.id.button1;
            Button button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 != null) {
                id = R.id.button2;
                Button button2 = ViewBindings.findChildViewById(rootView, id);
                if (button2 != null) {
                    id = R.id.button3;
                    Button button3 = ViewBindings.findChildViewById(rootView, id);
                    if (button3 != null) {
                        id = R.id.button4;
                        Button button4 = ViewBindings.findChildViewById(rootView, id);
                        if (button4 != null) {
                            id = R.id.button5;
                            Button button5 = ViewBindings.findChildViewById(rootView, id);
                            if (button5 != null) {
                                id = R.id.button6;
                                Button button6 = ViewBindings.findChildViewById(rootView, id);
                                if (button6 != null) {
                                    id = R.id.button7;
                                    Button button7 = ViewBindings.findChildViewById(rootView, id);
                                    if (button7 != null) {
                                        id = R.id.button8;
                                        Button button8 = ViewBindings.findChildViewById(rootView, id);
                                        if (button8 != null) {
                                            id = R.id.button9;
                                            Button button9 = ViewBindings.findChildViewById(rootView, id);
                                            if (button9 != null) {
                                                id = R.id.button10;
                                                Button button10 = ViewBindings.findChildViewById(rootView, id);
                                                if (button10 != null) {
                                                    id = R.id.button11;
                                                    Button button11 = ViewBindings.findChildViewById(rootView, id);
                                                    if (button11 != null) {
                                                        id = R.id.button12;
                                                        Button button12 = ViewBindings.findChildViewById(rootView, id);
                                                        if (button12 != null) {
                                                            // All twelve buttons were found. rootView is stored
                                                            // without a cast, so any View type can serve as the
                                                            // root.
                                                            return new NumberPadBinding(rootView, button1, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button12);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a null lookup, since success returns above.
            break missingId;
        }
        // getResourceName turns the numeric ID into its name for the message. It throws
        // Resources.NotFoundException if the ID has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
