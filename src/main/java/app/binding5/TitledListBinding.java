/*
 * Inflates or wraps the titled_list layout and binds six views under a CoordinatorLayout root.
 * bind runs the id lookups in a fixed order inside a labeled block. The first id that is not found
 * breaks out and is named in a NullPointerException, so a constructed binding has every field set.
 * Callers then read the fields or getRoot.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Binds the six required views of R.layout.titled_list, and none is null after bind returns.
 */
public final class TitledListBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind's cast makes a CoordinatorLayout root a precondition.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MultiStateView stateView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * labelOne and labelTwo are typed AppCompatTextView while textView is a plain TextView. The
     * views under label_one and label_two must be AppCompatTextView or a subclass, or the cast in
     * bind throws a ClassCastException.
     */
    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final TextView textView;

    private TitledListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MultiStateView stateView, @NonNull RecyclerView listView,
            @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView labelOne,
            @NonNull AppCompatTextView labelTwo, @NonNull TextView textView) {
        this.rootView = rootView;
        this.stateView = stateView;
        this.listView = listView;
        this.toolbar = toolbar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.textView = textView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitledListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitledListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the list root itself; parent, if given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.titled_list, parent, false);
        // parent must be non-null when this is true, and the view stays attached even if bind
        // later throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitledListBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the exception.
        int id;
        // A break skips to the throw with id set to the failing lookup. For example, if label_one
        // is absent, label_two and list_text are not looked up and label_one is named.
        missingId: {
            id = R.id.state_view;
            MultiStateView stateView = (MultiStateView) ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.list_view;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.label_one;
            AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.label_two;
            AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            // list_text fills the plain TextView field, so any TextView subclass passes the cast.
            id = R.id.list_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Runs only after all six lookups return non-null, with the root cast last.
            return new TitledListBinding((CoordinatorLayout) rootView, stateView, listView, toolbar,
                    labelOne, labelTwo, textView);
        }
        // Gives the failing id's full resource name, or throws Resources.NotFoundException for an
        // unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
