/*
 * Gives typed access to the views of the order_item_default layout in place of repeated
 * findViewById calls. The one-argument inflate calls the three-argument inflate, which inflates
 * the layout and hands its root to bind. bind looks up the nine child views by id and only then
 * builds the instance through the private constructor. A caller that already holds an inflated
 * view, such as a recycled list row, can call bind directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.order_item_default with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class OrderItemDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final Button actionButton;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind passes
   * each view only after its lookup returned non-null.
   */
  private OrderItemDefaultBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText, @NonNull TextView detailText, @NonNull ImageView productImage, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextView priceText, @NonNull TextView quantityText, @NonNull TextView countdownText, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.detailText = detailText;
    this.productImage = productImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.countdownText = countdownText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from a parent and comes back detached, so
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned View is the layout's own root. With true,
    // LayoutInflater would return the parent, and bind would search the wrong view. A given parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.order_item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemDefaultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so a failed lookup leaves it holding that view's id. If
      // statusText is found but detailText is not, the block exits with id equal to
      // R.id.detailText, and the seven later views are never searched.
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeed. The cast throws
      // ClassCastException if rootView is not a LinearLayout, and that is checked only after the
      // children.
      return new OrderItemDefaultBinding((LinearLayout) rootView, statusText, detailText, productImage, titleText, descriptionText, priceText, quantityText, countdownText, actionButton);
    }
    // getResourceName returns the "package:type/entry" form, so the message ends in something like
    // "id/detailText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
