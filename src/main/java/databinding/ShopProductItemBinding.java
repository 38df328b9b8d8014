/*
 * Binds shop_product_item, whose root is itself an ImageView with no child views to look up, so
 * bind reduces to a null check and a cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.shop_product_item with a ImageView root. Every field is non-null once bind
 * returns.
 */
public final class ShopProductItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ShopProductItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductItemBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // There are no child ids to check. Any non-null view is accepted as long as it is an
    // ImageView, and any other class throws ClassCastException.
    return new ShopProductItemBinding((ImageView) rootView);
  }
}
