/*
 * Wraps a text_item layout whose root is a single TextView, bound from an existing view or freshly
 * inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.lottery.R;

import java.util.Objects;

public final class TextItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private TextItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // Null input throws a NullPointerException naming rootView; any root other than a TextView
        // throws ClassCastException at the cast.
        Objects.requireNonNull(rootView, "rootView");
        return new TextItemBinding((TextView) rootView);
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is added by hand below, so a null
        // parent is allowed only when attachToParent is false.
        View root = inflater.inflate(R.layout.text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
