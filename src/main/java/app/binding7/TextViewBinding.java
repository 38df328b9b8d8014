/*
 * Binds a single text view from a layout that is inflated straight into the caller's parent. bind
 * then uses that parent as the root, so getRoot returns the parent container rather than a view
 * from the layout.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import com.solnevel.lottery.R;

public final class TextViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView textView;

    private TextViewBinding(@NonNull View rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout's children are added to this parent and then looked up from it, so a null
        // parent is rejected with a named message.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.news_text_tip, parent);
        return bind(parent);
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        // The only required child; if the lookup returns null, the exception message carries that
        // ID's resource name.
        int id = R.id.messageText;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new TextViewBinding(rootView, textView);
    }
}
