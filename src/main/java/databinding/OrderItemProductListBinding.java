/*
 * Binds the order_item_product_list layout, a row whose products sit in a nested RecyclerView
 * rather than in fixed views, with order totals shown below it. inflate always produces a detached
 * root and attaches it only on request. bind checks the seven child ids in field order and builds
 * the binding once all seven are found, so the fields are ready as soon as the factory returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.order_item_product_list with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class OrderItemProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView detailText;

  /**
   * bind only locates this RecyclerView. Nothing here sets its adapter or layout manager, so it
   * shows no rows until the caller does.
   */
  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final TextView totalQuantityText;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final Button actionButton;

  private OrderItemProductListBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText, @NonNull TextView detailText, @NonNull RecyclerView productList, @NonNull TextView totalPriceText, @NonNull TextView totalQuantityText, @NonNull TextView countdownText, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.detailText = detailText;
    this.productList = productList;
    this.totalPriceText = totalPriceText;
    this.totalQuantityText = totalQuantityText;
    this.countdownText = countdownText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which is
    // the view bind needs. addView then attaches it when the caller asks.
    View root = inflater.inflate(R.layout.order_item_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemProductListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each lookup searches under rootView by id. A view set to GONE still exists in the
      // hierarchy and is found. If both productList and actionButton were missing, only
      // productList would be reported, since it is checked first.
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

      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.totalPriceText;
      TextView totalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceText == null) {
        break missingId;
      }

      id = R.id.totalQuantityText;
      TextView totalQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (totalQuantityText == null) {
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

      // The view list matches the constructor's parameter order. A layout root of another class
      // fails here with ClassCastException, not with the missing-view message.
      return new OrderItemProductListBinding((LinearLayout) rootView, statusText, detailText, productList, totalPriceText, totalQuantityText, countdownText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
