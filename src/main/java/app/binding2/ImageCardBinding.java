/*
 * Binds the views that the image_card layout adds to a caller-supplied parent: three images, a
 * ShapeableImageView avatar, a title and a subtitle. inflate attaches the inflated layout to
 * parent and then binds against parent, so getRoot returns that parent rather than a view created
 * by the layout. bind looks the six children up by ID in order and throws a NullPointerException
 * naming the first missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.lottery.R;

import java.util.Objects;

public final class ImageCardBinding implements ViewBinding {

  @NonNull
  private final View root;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ImageCardBinding(@NonNull final View root, @NonNull final ImageView imageOne,
      @NonNull final ImageView imageTwo, @NonNull final ImageView imageThree,
      @NonNull final ShapeableImageView avatar, @NonNull final TextView title,
      @NonNull final TextView subtitle) {
    this.root = root;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull final View view) {
    var id = R.id.image_card_image_one;
    final var imageOne = (ImageView) ViewBindings.findChildViewById(view, id);
    if (imageOne != null) {
      id = R.id.image_card_image_two;
      final var imageTwo = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageTwo != null) {
        id = R.id.image_card_image_three;
        final var imageThree = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageThree != null) {
          id = R.id.image_card_avatar;
          final var avatar = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
          if (avatar != null) {
            id = R.id.image_card_title;
            final var title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
              id = R.id.image_card_subtitle;
              final var subtitle = (TextView) ViewBindings.findChildViewById(view, id);
              if (subtitle != null) {
                // No cast is applied to view, so any View whose descendants carry these IDs can
                // serve as the root.
                return new ImageCardBinding(view, imageOne, imageTwo, imageThree, avatar, title,
                    subtitle);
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
  public static ImageCardBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // parent must be non-null here, because the inflated content is attached to it and bind then
    // searches it.
    Objects.requireNonNull(parent, "parent");
    // This inflate overload attaches to parent because parent is non-null. Its return value is not
    // kept, since bind works from parent.
    inflater.inflate(R.layout.image_card, parent);
    // The search returns the first match among parent's children. So parent should hold no other
    // views with these IDs ahead of the newly added content.
    return ImageCardBinding.bind(parent);
  }

  @NonNull
  @Override
  public View getRoot() {
    return this.root;
  }
}
