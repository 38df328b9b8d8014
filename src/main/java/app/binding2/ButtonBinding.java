/*
 * Wraps R.layout.button, whose top-level view is itself a Button, so one view fills both root and
 * button. inflate builds the view and hands it to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.lottery.R;

import java.util.Objects;

public final class ButtonBinding implements ViewBinding {
    @NonNull
    private final Button root;

    @NonNull
    public final Button button;

    private ButtonBinding(@NonNull Button root, @NonNull Button button) {
        this.root = root;
        this.button = button;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return root;
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching; attachToParent true
        // then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // A rootView that is not a Button fails here with ClassCastException.
        return new ButtonBinding((Button) rootView, (Button) rootView);
    }
}
