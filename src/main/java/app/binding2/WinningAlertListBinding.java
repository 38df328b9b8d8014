/*
 * Binds R.layout.list_state_button, whose root is cast to LinearLayout, to typed fields for a
 * button, a MultiStateView and a RecyclerView; the class name does not match the layout name.
 * inflate creates the tree and hands it to bind. bind looks the three views up in order and stops
 * at the first missing ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

public final class WinningAlertListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final MultiStateView stateView;

    @NonNull
    public final RecyclerView recyclerView;

    private WinningAlertListBinding(@NonNull LinearLayout root, @NonNull Button button,
            @NonNull MultiStateView stateView, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.button = button;
        this.stateView = stateView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WinningAlertListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets parent supply layout params; attachToParent true requires a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.list_state_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WinningAlertListBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first view that is missing.
        int id;
        missingId: {
            // The button field is filled from R.id.listButton. The field name does not follow
            // the ID name, so renaming one does not rename the other.
            id = R.id.listButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // R.id.stateView and R.id.recyclerView are also read by MainScreenBinding, so renaming
            // either ID in resources changes both bindings.
            id = R.id.stateView;
            MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            // Example: if the button and state view are found but R.id.recyclerView is absent, id
            // is left at that ID and the message names recyclerView.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The LinearLayout cast comes after all three lookups; a different root type throws
            // ClassCastException.
            return new WinningAlertListBinding((LinearLayout) rootView, button, stateView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
