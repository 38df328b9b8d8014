/*
 * Wraps the text_root layout, a single TextView exposed through getRoot. bind performs no child
 * lookups and reduces to a null check and a cast.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.lottery.R;

import java.util.Objects;

public final class TextRootBinding implements ViewBinding {

  @NonNull
  private final TextView root;

  private TextRootBinding(@NonNull final TextView root) {
    this.root = root;
  }

  @NonNull
  public static TextRootBinding bind(@NonNull final View view) {
    Objects.requireNonNull(view, "rootView");
    return new TextRootBinding((TextView) view);
  }

  @NonNull
  public static TextRootBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflated TextView is attached by hand only when attachToParent is true. Otherwise
    // parent, if given, only supplies its layout parameters.
    final var view = inflater.inflate(R.layout.text_root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return TextRootBinding.bind(view);
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return this.root;
  }
}
