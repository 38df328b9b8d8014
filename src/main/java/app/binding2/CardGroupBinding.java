/*
 * Holds typed references to the views of the card_group layout, whose root is a MaterialCardView.
 * inflate builds the layout from resources and passes the new view to bind. bind looks up seven
 * required children by ID in a fixed order and stores them, with the root, in final fields. If an
 * ID cannot be found, bind throws a NullPointerException naming the first one that failed, so the
 * layout and this lookup list must stay in step.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solnevel.lottery.R;

public final class CardGroupBinding implements ViewBinding {

  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private CardGroupBinding(@NonNull final MaterialCardView root, @NonNull final View topDivider,
      @NonNull final View bottomDivider, @NonNull final ImageButton closeButton,
      @NonNull final Group group, @NonNull final RecyclerView list,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
    this.root = root;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.closeButton = closeButton;
    this.group = group;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static CardGroupBinding bind(@NonNull final View view) {
    // The id variable is overwritten before each lookup, so when a search returns null it still
    // holds the ID that failed; the shared throw below relies on this.
    // ViewBindings.findChildViewById searches the descendants of view, so the root's own ID is
    // never matched.
    var id = R.id.card_group_top_divider;
    final var topDivider = ViewBindings.findChildViewById(view, id);
    if (topDivider != null) {
      id = R.id.card_group_bottom_divider;
      final var bottomDivider = ViewBindings.findChildViewById(view, id);
      if (bottomDivider != null) {
        id = R.id.card_group_close_button;
        final var closeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
          id = R.id.card_group_group;
          final var group = (Group) ViewBindings.findChildViewById(view, id);
          if (group != null) {
            id = R.id.card_group_list;
            final var list = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (list != null) {
              id = R.id.card_group_title;
              final var titleText = (TextView) ViewBindings.findChildViewById(view, id);
              if (titleText != null) {
                id = R.id.card_group_subtitle;
                final var subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                  // Reached only when all seven lookups succeed. The cast throws
                  // ClassCastException if the bound view is not a MaterialCardView.
                  return new CardGroupBinding((MaterialCardView) view, topDivider, bottomDivider,
                      closeButton, group, list, titleText, subtitleText);
                }
              }
            }
          }
        }
      }
    }
    // For example, if card_group_close_button is absent, the first two checks pass and the third
    // fails. The message then ends with that ID's full resource name.
    final var missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardGroupBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final var view = inflater.inflate(R.layout.card_group, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return CardGroupBinding.bind(view);
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return this.root;
  }
}
