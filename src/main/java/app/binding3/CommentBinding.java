/*
 * Binds the comment layout's views to typed fields so callers can reach them without repeated
 * lookups. Either inflate overload builds the layout and hands its root to bind. bind finds twelve
 * child views by id in a fixed order and fails fast if any is absent. The fields are final, so a
 * binding describes one inflated view tree and is not updated if views are later added or removed.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.review.emoji.EmojiEditText;
import com.solnevel.lottery.R;

/**
 * Instances come only from bind, since the constructor is private, so every field has been checked
 * as non-null before construction.
 */
public final class CommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button postButton;

  @NonNull
  public final EmojiEditText commentInput;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references in
   * the layout.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageButton emojiButton;

  @NonNull
  public final ImageButton photoButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  private CommentBinding(@NonNull ConstraintLayout rootView, @NonNull Button postButton,
      @NonNull EmojiEditText commentInput, @NonNull Group emptyGroup, @NonNull View divider,
      @NonNull Group contentGroup, @NonNull ImageButton emojiButton,
      @NonNull ImageButton photoButton, @NonNull ImageButton closeButton,
      @NonNull RecyclerView commentList, @NonNull TextView titleText, @NonNull TextView countText,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.postButton = postButton;
    this.commentInput = commentInput;
    this.emptyGroup = emptyGroup;
    this.divider = divider;
    this.contentGroup = contentGroup;
    this.emojiButton = emojiButton;
    this.photoButton = photoButton;
    this.closeButton = closeButton;
    this.commentList = commentList;
    this.titleText = titleText;
    this.countText = countText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not applied, and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout attributes resolve from parent while
    // the inflated root, not parent, is returned. Attaching is then done by hand only when asked.
    View root = inflater.inflate(R.layout.comment, parent, false);
    // Passing true for attachToParent requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root may already
    // sit inside parent.
    return bind(root);
  }

  @NonNull
  public static CommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in this order, so when several views are missing only the first is reported. For
    // example, if both the post button and the hint text are absent, the message names the post
    // button's id.
    missingId: {
      id = R.id.commentPostButton;
      Button postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      EmojiEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.commentDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.emojiButton;
      ImageButton emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.photoButton;
      ImageButton photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.commentTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups succeed. The cast throws
      // ClassCastException unless the given root is a ConstraintLayout, so bind needs the layout's
      // root, not one of its children.
      return new CommentBinding((ConstraintLayout) rootView, postButton, commentInput, emptyGroup,
          divider, contentGroup, emojiButton, photoButton, closeButton, commentList, titleText,
          countText, hintText);
    }
    // Turns the numeric id left by the failing branch into its full resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
