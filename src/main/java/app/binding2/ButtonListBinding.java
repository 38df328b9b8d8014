/*
 * Binds R.layout.button_list to typed fields for an action button and a RecyclerView. inflateInto
 * attaches the inflated layout to a caller-supplied parent and then binds that parent. As a
 * result, getRoot returns the parent, not the layout's own top view, and bind searches the
 * parent's descendants for both views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

import java.util.Objects;

public final class ButtonListBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final Button button;

    @NonNull
    public final RecyclerView recyclerView;

    private ButtonListBinding(@NonNull View root, @NonNull Button button,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.button = button;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ButtonListBinding inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked first so a null parent fails with the name "parent" before any inflation; the
        // views must land inside parent for bind(parent) to find them.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.button_list, parent);
        return bind(parent);
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first view that is missing.
        int id;
        missingId: {
            // The button field is read from R.id.actionButton; if it is absent, R.id.recyclerView
            // is never checked.
            id = R.id.actionButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ButtonListBinding(rootView, button, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
