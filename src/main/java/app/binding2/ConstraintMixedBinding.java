/*
 * Gives typed access to the constraint_mixed layout, a ConstraintLayout containing one button, two
 * images and three text views. inflate creates the layout and hands it to bind, which finds each
 * child by ID and stores the six results in final fields along with the root. If a child is
 * missing, bind stops at the first gap and throws a NullPointerException whose message carries
 * that child's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class ConstraintMixedBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  private ConstraintMixedBinding(@NonNull final ConstraintLayout root,
      @NonNull final Button button, @NonNull final ImageView imageOne,
      @NonNull final ImageView imageTwo, @NonNull final TextView textOne,
      @NonNull final TextView textTwo, @NonNull final TextView textThree) {
    this.root = root;
    this.button = button;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @NonNull
  public static ConstraintMixedBinding bind(@NonNull final View view) {
    // Lookups run in the order button, imageOne, imageTwo, textOne, textTwo, textThree, and a
    // later child is not searched if an earlier one is missing. So with imageTwo absent, the error
    // names mixed_image_two even if textThree is absent too.
    var id = R.id.mixed_button;
    final var button = (Button) ViewBindings.findChildViewById(view, id);
    if (button != null) {
      id = R.id.mixed_image_one;
      final var imageOne = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageOne != null) {
        id = R.id.mixed_image_two;
        final var imageTwo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageTwo != null) {
          id = R.id.mixed_text_one;
          final var textOne = (TextView) ViewBindings.findChildViewById(view, id);
          if (textOne != null) {
            id = R.id.mixed_text_two;
            final var textTwo = (TextView) ViewBindings.findChildViewById(view, id);
            if (textTwo != null) {
              id = R.id.mixed_text_three;
              final var textThree = (TextView) ViewBindings.findChildViewById(view, id);
              if (textThree != null) {
                // The root cast requires the bound view to be a ConstraintLayout. Each child cast
                // likewise throws ClassCastException if the view found under an ID has another
                // type.
                return new ConstraintMixedBinding((ConstraintLayout) view, button, imageOne,
                    imageTwo, textOne, textTwo, textThree);
              }
            }
          }
        }
      }
    }
    final var missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConstraintMixedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final var view = inflater.inflate(R.layout.constraint_mixed, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // bind receives the freshly inflated root, not the parent, so the binding refers to the
    // layout's own tree whether or not it was attached.
    return ConstraintMixedBinding.bind(view);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
