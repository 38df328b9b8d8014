/*
 * Inflates or wraps the picker layout and holds typed references to twenty of its descendant views
 * under a CoordinatorLayout root. The two inflate overloads both end in bind, which resolves each
 * id in a fixed sequence inside a labeled block. The first null result breaks out with that id
 * kept and turns into a NullPointerException naming it. A binding is only ever constructed once
 * all lookups succeed. Afterwards the object is a read-only holder: nothing in it changes, and
 * callers use the public fields and getRoot.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.NumberPicker;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Holds the views of the R.layout.picker layout. Every field is required: bind throws unless
 * each one is found, so none is ever null after construction.
 */
public final class PickerBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts its argument to CoordinatorLayout, so the picker
     * layout must have that root type or binding fails with a ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final MultiStateView stateView;

    /**
     * NumberPicker here is the class imported from the app's UI kit package, not
     * android.widget.NumberPicker. The view under number_picker must be that class or a subclass
     * of it.
     */
    @NonNull
    public final NumberPicker picker;

    @NonNull
    public final RecyclerView listOne;

    @NonNull
    public final RecyclerView listTwo;

    @NonNull
    public final RecyclerView listThree;

    @NonNull
    public final RecyclerView listFour;

    /**
     * A ConstraintLayout found by picker_layout. Other bound views may sit inside it, and the
     * lookup from rootView still reaches them, because findViewById on a child searches its whole
     * subtree.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView textEight;

    /**
     * Private, so the only way to get an instance is through bind and its null checks.
     */
    private PickerBinding(@NonNull CoordinatorLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull Button thirdButton,
            @NonNull EditText searchInput, @NonNull MultiStateView stateView,
            @NonNull NumberPicker picker, @NonNull RecyclerView listOne,
            @NonNull RecyclerView listTwo, @NonNull RecyclerView listThree,
            @NonNull RecyclerView listFour, @NonNull ConstraintLayout layout,
            @NonNull MaterialToolbar toolbar, @NonNull TextView textOne, @NonNull TextView textTwo,
            @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
            @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.searchInput = searchInput;
        this.stateView = stateView;
        this.picker = picker;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listThree = listThree;
        this.listFour = listFour;
        this.layout = layout;
        this.toolbar = toolbar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching. The caller then places getRoot into a
     * container, and no parent layout params are applied.
     */
    @NonNull
    public static PickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the picker root itself rather than
        // parent. parent, if present, is used only for layout params here.
        View root = inflater.inflate(R.layout.picker, parent, false);
        // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
        // Attachment happens before bind, so a failed bind leaves the view in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of a picker inflation. A found view whose class differs from its
     * field type throws a ClassCastException at the cast, not the missing-view exception.
     */
    @NonNull
    public static PickerBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the exception.
        int id;
        // A break skips the rest of the lookups and the return, and jumps to the throw with id
        // still holding the failing id. For example, if every lookup from the first button through
        // search_input succeeds but state_view is absent, id is R.id.state_view and only that view
        // is named.
        missingId: {
            id = R.id.picker_first_button;
            Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.picker_second_button;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.picker_third_button;
            Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.search_input;
            EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.state_view;
            MultiStateView stateView = (MultiStateView) ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            // The number_picker id fills the picker field, and the cast requires the imported
            // NumberPicker type.
            id = R.id.number_picker;
            NumberPicker picker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            id = R.id.picker_list_one;
            RecyclerView listOne = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listOne == null) {
                break missingId;
            }

            id = R.id.picker_list_two;
            RecyclerView listTwo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listTwo == null) {
                break missingId;
            }

            id = R.id.picker_list_three;
            RecyclerView listThree = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listThree == null) {
                break missingId;
            }

            id = R.id.picker_list_four;
            RecyclerView listFour = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listFour == null) {
                break missingId;
            }

            id = R.id.picker_layout;
            ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // toolbar and state_view are ids also used by other bindings in this package.
            // findChildViewById limits the search to rootView's subtree, so the view found belongs
            // to this layout.
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.picker_text_one;
            TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.picker_text_two;
            TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            // text_primary fills textThree and text_secondary fills textFour here, whereas
            // AddressEditBinding puts the same ids into textTwo and textThree.
            id = R.id.text_primary;
            TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.text_secondary;
            TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.picker_text_five;
            TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.picker_text_six;
            TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.picker_text_seven;
            TextView textSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = R.id.picker_text_eight;
            TextView textEight = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            // Reached only when all twenty lookups have returned non-null. The root cast comes
            // after every child lookup.
            return new PickerBinding((CoordinatorLayout) rootView, firstButton, secondButton,
                    thirdButton, searchInput, stateView, picker, listOne, listTwo, listThree,
                    listFour, layout, toolbar, textOne, textTwo, textThree, textFour, textFive,
                    textSix, textSeven, textEight);
        }
        // getResourceName converts the failing int id into its package:type/entry name. It throws
        // Resources.NotFoundException if the id is unknown to these Resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces a null return, so no caller ever receives a partly bound picker.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
