/*
 * Binds the text_item layout, whose root is itself a TextView, so the binding has no child fields
 * and getRoot returns that view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.common.R;

public final class NumberItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private NumberItemBinding(
            @NonNull TextView rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToParent true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberItemBinding bind(@NonNull View rootView) {
        // A null root fails fast with a NullPointerException named "rootView". A non-null root
        // that is not a TextView fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new NumberItemBinding((TextView) rootView);
    }
}
