/*
 * Holds typed references to the views of the avatar_list layout so callers need no repeated
 * lookups. inflate builds the view tree and passes its root to bind. bind resolves eight required
 * child views by id and throws with the missing id's resource name if any is absent. The resulting
 * object cannot change: every reference is fixed at construction, and getRoot returns the
 * CoordinatorLayout that contains them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

public final class AvatarListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from the view whose id is avatarCard, not cardView.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView bioText;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field holds a
   * real view.
   */
  private AvatarListBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialCardView cardView,
      @NonNull MultiStateView stateView, @NonNull RecyclerView recyclerView,
      @NonNull ShapeableImageView avatarImage, @NonNull MaterialToolbar toolbar,
      @NonNull TextView nameText, @NonNull TextView emailText, @NonNull TextView bioText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
    this.avatarImage = avatarImage;
    this.toolbar = toolbar;
    this.nameText = nameText;
    this.emailText = emailText;
    this.bioText = bioText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout_ attributes on the layout's root; use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent, while the parent still supplies LayoutParams. Attaching is done by hand below, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarListBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails and breaks out of the block it
    // still names the missing view; lookups run in field order and only the first absent one is
    // reported.
    int id;
    missingId: {
      id = R.id.avatarCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.stateView;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.bioText;
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      // The cast requires the passed view to be a CoordinatorLayout; any other root type fails
      // here with ClassCastException even if all children were found.
      return new AvatarListBinding((CoordinatorLayout) rootView, cardView, stateView, recyclerView,
          avatarImage, toolbar, nameText, emailText, bioText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
