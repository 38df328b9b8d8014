/*
 * Binds a header row whose whole layout is a single TextView, so bind does no child lookups and
 * cannot report a missing ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solnevel.lottery.R;

/**
 * Binds group_member_header_item: the root is the header TextView.
 */
public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private HeaderItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the TextView LayoutParams for that parent
    // without adding it. It is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.group_member_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // The only check is this cast: a root of another type throws ClassCastException.
    return new HeaderItemBinding((TextView) rootView);
  }
}
