/*
 * Gives typed access to the views of the edit_profile layout: inflate builds the layout and hands
 * its root to bind, which looks up sixteen required child views by id and stores them in final
 * public fields, with the CoordinatorLayout root kept behind getRoot. The lookups run in a fixed
 * order and stop at the first absent view. A layout missing any of them therefore yields a
 * NullPointerException naming that id, never a partly filled binding. Instances hold no state
 * besides these references and never change after construction.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.lottery.R;

/**
 * Implementing ViewBinding lets callers handle this class generically through getRoot, while the
 * public fields give typed access to each child.
 */
public final class EditProfileBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout; it is the very view passed to bind after a cast, not a
   * child found by id.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ShapeableImageView avatarFirst;

  @NonNull
  public final ShapeableImageView avatarSecond;

  @NonNull
  public final ShapeableImageView avatarThird;

  @NonNull
  public final ShapeableImageView avatarFourth;

  /**
   * Required like every other field, so the layout must declare a view with R.id.group even though
   * it is a ConstraintLayout helper rather than a visible widget.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor only stores references.
   */
  private EditProfileBinding(@NonNull CoordinatorLayout root, @NonNull Button actionButton,
      @NonNull Space spacer, @NonNull AppCompatEditText inputField, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ShapeableImageView avatarFirst,
      @NonNull ShapeableImageView avatarSecond, @NonNull ShapeableImageView avatarThird,
      @NonNull ShapeableImageView avatarFourth, @NonNull Group group, @NonNull RecyclerView list,
      @NonNull MaterialToolbar toolbar, @NonNull TextView labelFirst,
      @NonNull TextView labelSecond, @NonNull TextView labelThird, @NonNull TextView labelFourth) {
    this.root = root;
    this.actionButton = actionButton;
    this.spacer = spacer;
    this.inputField = inputField;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.avatarThird = avatarThird;
    this.avatarFourth = avatarFourth;
    this.group = group;
    this.list = list;
    this.toolbar = toolbar;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: with a non-null parent the inflater only uses it to build
    // layout params. The attaching happens in the addView call below, and the root goes to bind
    // either way.
    View root = inflater.inflate(R.layout.edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found. For example, if spacer and list are both absent, spacer is checked second and is the
    // one reported, and list is never searched.
    missingId: {
      id = R.id.action_button;
      // The generic result is cast to the declared type on assignment, so a view with the right id
      // but an unrelated class fails here with ClassCastException rather than being reported as
      // missing.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.input_field;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.avatar_first;
      ShapeableImageView avatarFirst = ViewBindings.findChildViewById(rootView, id);
      if (avatarFirst == null) {
        break missingId;
      }

      id = R.id.avatar_second;
      ShapeableImageView avatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (avatarSecond == null) {
        break missingId;
      }

      id = R.id.avatar_third;
      ShapeableImageView avatarThird = ViewBindings.findChildViewById(rootView, id);
      if (avatarThird == null) {
        break missingId;
      }

      id = R.id.avatar_fourth;
      ShapeableImageView avatarFourth = ViewBindings.findChildViewById(rootView, id);
      if (avatarFourth == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.label_first;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_third;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.label_fourth;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views; the cast is the one point
      // where the root's own type is checked.
      return new EditProfileBinding((CoordinatorLayout) rootView, actionButton, spacer, inputField,
          imageFirst, imageSecond, avatarFirst, avatarSecond, avatarThird, avatarFourth, group,
          list, toolbar, labelFirst, labelSecond, labelThird, labelFourth);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // toolbar gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
