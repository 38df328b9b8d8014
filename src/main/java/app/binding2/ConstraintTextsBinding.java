/*
 * Binds the seven text views of the constraint_texts layout, under a ConstraintLayout root, to the
 * fields text1 through text7. inflate inflates the layout and calls bind, which searches for the
 * children in numeric order. The binding is built only when all seven are found. The first absent
 * ID ends the search and is reported through a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class ConstraintTextsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  private ConstraintTextsBinding(@NonNull final ConstraintLayout root, @NonNull final TextView text1,
      @NonNull final TextView text2, @NonNull final TextView text3, @NonNull final TextView text4,
      @NonNull final TextView text5, @NonNull final TextView text6,
      @NonNull final TextView text7) {
    this.root = root;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
  }

  @NonNull
  public static ConstraintTextsBinding bind(@NonNull final View view) {
    // id holds the ID of the latest search, so a null at any depth of the nesting reaches the
    // single throw below with the right ID. For instance, a layout lacking both text5 and text6
    // yields an error for constraint_texts_text5.
    var id = R.id.constraint_texts_text1;
    final var text1 = (TextView) ViewBindings.findChildViewById(view, id);
    if (text1 != null) {
      id = R.id.constraint_texts_text2;
      final var text2 = (TextView) ViewBindings.findChildViewById(view, id);
      if (text2 != null) {
        id = R.id.constraint_texts_text3;
        final var text3 = (TextView) ViewBindings.findChildViewById(view, id);
        if (text3 != null) {
          id = R.id.constraint_texts_text4;
          final var text4 = (TextView) ViewBindings.findChildViewById(view, id);
          if (text4 != null) {
            id = R.id.constraint_texts_text5;
            final var text5 = (TextView) ViewBindings.findChildViewById(view, id);
            if (text5 != null) {
              id = R.id.constraint_texts_text6;
              final var text6 = (TextView) ViewBindings.findChildViewById(view, id);
              if (text6 != null) {
                id = R.id.constraint_texts_text7;
                final var text7 = (TextView) ViewBindings.findChildViewById(view, id);
                if (text7 != null) {
                  return new ConstraintTextsBinding((ConstraintLayout) view, text1, text2, text3,
                      text4, text5, text6, text7);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the integer ID into its package:id/name form, which makes the message
    // readable.
    final var missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConstraintTextsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is inflated against parent without attaching, then attached by hand when asked.
    // attachToParent true requires a non-null parent, since addView is called on it.
    final var view = inflater.inflate(R.layout.constraint_texts, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return ConstraintTextsBinding.bind(view);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
