/*
 * Finds two Buttons, an ImageView and a TextView of image_dialog under a FrameLayout root, in the
 * order fixButton, image, saveButton, saveText, and builds the binding only after all four are
 * found. The one inflate method builds the layout and binds its root. Callers must pass the parent
 * and the attach flag themselves.
 */
package app.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

/**
 * Binding for image_dialog: the image shown full size, its save button or save text, and the fix button.
 */
public final class ImageDialogBinding implements ViewBinding {
  /**
   * Reached through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button fixButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView saveText;

  private ImageDialogBinding(@NonNull FrameLayout rootView, @NonNull Button fixButton, @NonNull ImageView image, @NonNull Button saveButton, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.fixButton = fixButton;
    this.image = image;
    this.saveButton = saveButton;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; the parent, if any, only
    // provides layout params.
    View root = inflater.inflate(R.layout.image_dialog, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDialogBinding bind(@NonNull View rootView) {
    int id;
    // If saveButton is missing, id is R.id.saveButton at the break and saveText is never looked
    // up, so the message names saveButton even when saveText is also absent.
    missingId: {
      id = R.id.fixButton;
      Button fixButton = ViewBindings.findChildViewById(rootView, id);
      if (fixButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveText;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      // The bound root must be a FrameLayout, or this cast throws ClassCastException.
      return new ImageDialogBinding((FrameLayout) rootView, fixButton, image, saveButton, saveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
