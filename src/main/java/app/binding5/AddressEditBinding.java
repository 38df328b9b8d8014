/*
 * Inflates or wraps the address_edit layout and holds typed references to twenty-two of its
 * descendant views plus its CoordinatorLayout root. Both inflate overloads lead into bind. bind
 * looks up each view by id, in a fixed order, inside a labeled block. The first lookup that fails
 * breaks out with its id still set, and bind throws an exception naming that id, so an instance
 * exists only when every lookup has succeeded. The instance holds no other state: callers read the
 * public final fields, or call getRoot, once construction is done.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.core.address.AddressView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Holds the views of R.layout.address_edit. Every field is required: bind throws unless each
 * one is found, so none is ever null after construction.
 */
public final class AddressEditBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot. bind casts the view it is given to
     * CoordinatorLayout, so a layout with any other root type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AddressView addressView;

    @NonNull
    public final View divider;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final View separator;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ShapeableImageView avatarView;

    @NonNull
    public final MultiStateView stateView;

    @NonNull
    public final RecyclerView listView;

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

    @NonNull
    public final TextView textNine;

    @NonNull
    public final TextView textTen;

    @NonNull
    public final TextView textEleven;

    /**
     * Private constructor, so bind is the only path that builds an instance, and the non-null
     * guarantee rests on bind's checks rather than on callers.
     */
    private AddressEditBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AddressView addressView, @NonNull View divider, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull View separator, @NonNull EditText nameInput,
            @NonNull ImageView iconView, @NonNull ShapeableImageView avatarView,
            @NonNull MultiStateView stateView, @NonNull RecyclerView listView,
            @NonNull MaterialToolbar toolbar, @NonNull TextView textOne, @NonNull TextView textTwo,
            @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
            @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
            @NonNull TextView textNine, @NonNull TextView textTen, @NonNull TextView textEleven) {
        // Stores each reference as given, with no checks of its own, because bind has already
        // confirmed every argument is non-null.
        this.rootView = rootView;
        this.addressView = addressView;
        this.divider = divider;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.separator = separator;
        this.nameInput = nameInput;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.stateView = stateView;
        this.listView = listView;
        this.toolbar = toolbar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
    }

    /**
     * Returns the same view that bind received. The return type is narrowed from the View declared
     * by ViewBinding to CoordinatorLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build the root's layout params from, and the
     * caller must add getRoot to a container itself.
     */
    @NonNull
    public static AddressEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes LayoutInflater return the layout's own root
        // rather than parent, which is what bind needs. A non-null parent still supplies layout
        // params for that root.
        View root = inflater.inflate(R.layout.address_edit, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException. The view is added before bind runs, so it stays attached even if
        // bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each found view is cast to its field type. An id that belongs to a view of another class
     * therefore throws a ClassCastException, not the NullPointerException at the end.
     */
    @NonNull
    public static AddressEditBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the exception.
        int id;
        // Any break lands after this block at the throw, with id holding the id that failed;
        // falling through to the return is the only way out without throwing. Because lookups run
        // in this order, only the first missing view is reported. For example, if both
        // address_view and name_input are absent, the message names address_view.
        missingId: {
            id = R.id.address_view;
            // findChildViewById searches the children of rootView, not rootView itself, and
            // returns null when no descendant has the id.
            AddressView addressView = (AddressView) ViewBindings.findChildViewById(rootView, id);
            if (addressView == null) {
                break missingId;
            }

            id = R.id.address_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.address_first_button;
            Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.address_second_button;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.address_separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.name_input;
            EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            ShapeableImageView avatarView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.state_view;
            MultiStateView stateView = (MultiStateView) ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.address_list;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // The toolbar and state_view ids, and text_primary and text_secondary below, also
            // appear in other bindings in this package. Lookups are scoped to rootView, so each id
            // resolves to this layout's own view.
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.address_text_one;
            TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            // text_primary fills textTwo and text_secondary fills textThree. The field names
            // follow the position of each view in the list, not its id.
            id = R.id.text_primary;
            TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.text_secondary;
            TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.address_text_four;
            TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.address_text_five;
            TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.address_text_six;
            TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.address_text_seven;
            TextView textSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = R.id.address_text_eight;
            TextView textEight = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = R.id.address_text_nine;
            TextView textNine = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            id = R.id.address_text_ten;
            TextView textTen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTen == null) {
                break missingId;
            }

            id = R.id.address_text_eleven;
            TextView textEleven = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEleven == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups have returned non-null. The root cast
            // comes last, so a wrong root type surfaces only after every child was found.
            return new AddressEditBinding((CoordinatorLayout) rootView, addressView, divider,
                    firstButton, secondButton, separator, nameInput, iconView, avatarView,
                    stateView, listView, toolbar, textOne, textTwo, textThree, textFour, textFive,
                    textSix, textSeven, textEight, textNine, textTen, textEleven);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        // If these Resources do not know the id, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, means inflate and bind never hand back a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
