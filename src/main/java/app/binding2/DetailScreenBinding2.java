/*
 * Binds the detail card screen: its coordinator root plus a card, a MultiStateView, a list, an
 * image, a toolbar and three text views. Callers either inflate the layout, with or without a
 * parent, or pass an existing root to bind. Both routes end in bind, which checks every required
 * child before building the immutable holder. A failed lookup throws NullPointerException carrying
 * the resource name of the missing id.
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

public final class DetailScreenBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private DetailScreenBinding2(@NonNull CoordinatorLayout rootView, @NonNull MaterialCardView card,
      @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView,
      @NonNull ShapeableImageView shapeImage, @NonNull TextView subtitleText,
      @NonNull TextView priceText, @NonNull MaterialToolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.card = card;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.shapeImage = shapeImage;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens through addView only when asked, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.detail_screen_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.detail_card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.multi_state_view;
      MultiStateView multiStateView = ViewBindings.findChildViewById(rootView, id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shape_image;
      ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Text fields are matched to ids that differ from their names: titleText comes from
      // detail_title and priceText from footer_text.
      id = R.id.detail_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookup order, so subtitleText precedes
      // priceText and toolbar precedes titleText. The root cast fails if the layout root is not a
      // CoordinatorLayout.
      return new DetailScreenBinding2((CoordinatorLayout) rootView, card, multiStateView,
          recyclerView, shapeImage, subtitleText, priceText, toolbar, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // would itself throw Resources.NotFoundException if the id were unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
