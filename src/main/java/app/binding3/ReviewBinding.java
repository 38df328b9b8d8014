/*
 * Binds the review layout: a coordinator root with a post button, a divider, a plain text input, a
 * custom rating bar, a toolbar and a title. inflate creates the tree and passes its root to bind.
 * bind looks up the six children by id and either returns a binding with all of them set or throws
 * naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.review.view.SolnevelRatingBar;
import com.solnevel.lottery.R;

public final class ReviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button postButton;

  @NonNull
  public final View divider;

  /**
   * Typed as a plain EditText here, unlike the emoji input in the comment binding.
   */
  @NonNull
  public final EditText commentInput;

  @NonNull
  public final SolnevelRatingBar ratingBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ReviewBinding(@NonNull CoordinatorLayout rootView, @NonNull Button postButton,
      @NonNull View divider, @NonNull EditText commentInput, @NonNull SolnevelRatingBar ratingBar,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.postButton = postButton;
    this.divider = divider;
    this.commentInput = commentInput;
    this.ratingBar = ratingBar;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, and its layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so the root is returned; attaching happens by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups go post button, divider, input, rating bar, toolbar, title. A view present under a
    // different id counts as missing, and the first such id is the one reported.
    missingId: {
      id = R.id.postButton;
      Button postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.commentInput;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      SolnevelRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout and throws ClassCastException
      // otherwise.
      return new ReviewBinding((CoordinatorLayout) rootView, postButton, divider, commentInput,
          ratingBar, toolbar, titleText);
    }
    // Converts the numeric id stored by the failing branch into its resource name so the exception
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
