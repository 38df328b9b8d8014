/*
 * Wraps the frame layout, whose root is a FrameLayout with no required children, so bind only
 * checks the root for null and casts it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.lottery.R;

public final class FrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    private FrameBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.frame, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; the inflater got the parent only to
            // build layout params.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        return new FrameBinding((FrameLayout) rootView);
    }
}
