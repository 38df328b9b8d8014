/*
 * Binds the constraint_two_text layout, a ConstraintLayout with two text views. inflate creates
 * the layout and passes it to bind, which looks up the first and then the second text view. If
 * either is missing, bind throws a NullPointerException naming that ID.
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

public final class ConstraintTwoTextBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ConstraintTwoTextBinding(@NonNull final ConstraintLayout root,
      @NonNull final TextView firstText, @NonNull final TextView secondText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static ConstraintTwoTextBinding bind(@NonNull final View view) {
    // If firstText is missing, secondText is never searched and id still names two_text_first. If
    // only secondText is missing, id has already advanced to two_text_second.
    var id = R.id.two_text_first;
    final var firstText = (TextView) ViewBindings.findChildViewById(view, id);
    if (firstText != null) {
      id = R.id.two_text_second;
      final var secondText = (TextView) ViewBindings.findChildViewById(view, id);
      if (secondText != null) {
        // The root is cast to ConstraintLayout, so binding a root of another type throws
        // ClassCastException.
        return new ConstraintTwoTextBinding((ConstraintLayout) view, firstText, secondText);
      }
    }
    final var missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConstraintTwoTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final var view = inflater.inflate(R.layout.constraint_two_text, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return ConstraintTwoTextBinding.bind(view);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
