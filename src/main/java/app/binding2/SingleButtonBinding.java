/*
 * Binds R.layout.single_button, whose root is cast to ConstraintLayout, to one required Button.
 * inflate builds the tree and passes it to bind. bind looks up R.id.singleButton and fails with
 * the ID's resource name when it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class SingleButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button button;

    private SingleButtonBinding(@NonNull ConstraintLayout root, @NonNull Button button) {
        this.root = root;
        this.button = button;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets parent supply layout params; attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.single_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleButtonBinding bind(@NonNull View rootView) {
        // With a single lookup there is nothing to skip, so the missing-ID report is inline rather
        // than in a labeled block.
        int id = R.id.singleButton;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the button is found; a non-ConstraintLayout root throws
        // ClassCastException.
        return new SingleButtonBinding((ConstraintLayout) rootView, button);
    }
}
