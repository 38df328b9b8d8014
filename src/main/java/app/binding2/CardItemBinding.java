/*
 * Binds the card_item layout, a MaterialCardView holding a button, two images, a RecyclerView and
 * a title, to typed fields. inflate creates the view tree and passes it to bind. bind resolves the
 * five children by ID in the order the constructor takes them and throws a NullPointerException
 * naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solnevel.lottery.R;

public final class CardItemBinding implements ViewBinding {

  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private CardItemBinding(@NonNull final MaterialCardView root, @NonNull final Button button,
      @NonNull final ImageView icon, @NonNull final ImageView thumbnail,
      @NonNull final RecyclerView list, @NonNull final TextView title) {
    this.root = root;
    this.button = button;
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull final View view) {
    // Each step reassigns id before searching. On a failure, control falls out of the nesting with
    // id still set to the missing child's ID.
    var id = R.id.card_item_button;
    final var button = (Button) ViewBindings.findChildViewById(view, id);
    if (button != null) {
      id = R.id.card_item_icon;
      final var icon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (icon != null) {
        id = R.id.card_item_thumbnail;
        final var thumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
        if (thumbnail != null) {
          id = R.id.card_item_list;
          final var list = (RecyclerView) ViewBindings.findChildViewById(view, id);
          if (list != null) {
            id = R.id.card_item_title;
            final var title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
              return new CardItemBinding((MaterialCardView) view, button, icon, thumbnail, list,
                  title);
            }
          }
        }
      }
    }
    final var missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters from the
    // parent without adding the view. The view is added by hand only when attachToParent is true,
    // and that case needs a non-null parent.
    final var view = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return CardItemBinding.bind(view);
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return this.root;
  }
}
