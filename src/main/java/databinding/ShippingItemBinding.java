/*
 * Binds the shipping_item layout: a shipping fee, an arrival time and a tracking section made of a
 * container, a tracking number text and a button. The inflate overloads produce the layout root,
 * optionally add it to a parent, and then call bind. bind requires the five ids in the order
 * shippingFeeText, arrivalTimeText, trackingLayout, trackingNoText, trackingButton before it
 * builds the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.shipping_item with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class ShippingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shippingFeeText;

  @NonNull
  public final TextView arrivalTimeText;

  /**
   * The tracking container is a LinearLayout of its own, separate from the root. Its children are
   * still looked up from rootView, not from this field.
   */
  @NonNull
  public final LinearLayout trackingLayout;

  @NonNull
  public final TextView trackingNoText;

  @NonNull
  public final Button trackingButton;

  private ShippingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView shippingFeeText, @NonNull TextView arrivalTimeText, @NonNull LinearLayout trackingLayout, @NonNull TextView trackingNoText, @NonNull Button trackingButton) {
    this.rootView = rootView;
    this.shippingFeeText = shippingFeeText;
    this.arrivalTimeText = arrivalTimeText;
    this.trackingLayout = trackingLayout;
    this.trackingNoText = trackingNoText;
    this.trackingButton = trackingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false gives the root the parent's LayoutParams
    // while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.shipping_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // A view counts as missing only if no view with this id exists under rootView. A hidden
      // tracking section still passes, because GONE views stay in the hierarchy.
      id = R.id.shippingFeeText;
      TextView shippingFeeText = ViewBindings.findChildViewById(rootView, id);
      if (shippingFeeText == null) {
        break missingId;
      }

      id = R.id.arrivalTimeText;
      TextView arrivalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeText == null) {
        break missingId;
      }

      id = R.id.trackingLayout;
      LinearLayout trackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackingLayout == null) {
        break missingId;
      }

      id = R.id.trackingNoText;
      // trackingNoText is checked after trackingLayout. A layout without the container fails on
      // trackingLayout even when the text and the button are present.
      TextView trackingNoText = ViewBindings.findChildViewById(rootView, id);
      if (trackingNoText == null) {
        break missingId;
      }

      id = R.id.trackingButton;
      Button trackingButton = ViewBindings.findChildViewById(rootView, id);
      if (trackingButton == null) {
        break missingId;
      }

      return new ShippingItemBinding((LinearLayout) rootView, shippingFeeText, arrivalTimeText, trackingLayout, trackingNoText, trackingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
