/*
 * Binds four buttons from a layout that is inflated straight into a parent the caller supplies, so
 * that parent becomes the binding's root. inflate adds the layout's children to the parent and
 * then passes the parent to bind. bind looks up each button by ID and builds a holder whose fields
 * never change; if a view is missing, it throws an exception that names that ID.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solnevel.lottery.R;

import java.util.Objects;

public final class ButtonGroupBinding implements ViewBinding {
    /**
     * When the binding comes from inflate, this is the parent that was passed in, not a view from
     * the layout, so getRoot returns the caller's own container.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageButton backButton;

    private ButtonGroupBinding(@NonNull View rootView, @NonNull Button confirmButton,
                              @NonNull MaterialButton primaryButton, @NonNull ImageButton closeButton,
                              @NonNull ImageButton backButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.primaryButton = primaryButton;
        this.closeButton = closeButton;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout is attached under the parent instead of being returned as a separate view, so
        // without a parent there would be nothing to bind; checking here fails early with a clear
        // message.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.news_button_group, parent);
        return bind(parent);
    }

    @NonNull
    public static ButtonGroupBinding bind(@NonNull View rootView) {
        // id always holds the ID tried last. Lookups run in field order and stop at the first
        // miss, so the exception below names exactly the first view that is absent.
        int id = R.id.confirmButton;
        Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (confirmButton != null) {
            id = R.id.primaryButton;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = R.id.closeButton;
                ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (closeButton != null) {
                    id = R.id.backButton;
                    ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (backButton != null) {
                        return new ButtonGroupBinding(rootView, confirmButton, primaryButton, closeButton,
                                backButton);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
