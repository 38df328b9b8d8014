/*
 * Wraps one inflated dialog_share tree and exposes the four views the share sheet fills: a title,
 * a container for a caller's own view, and two RecyclerViews. The inflate method builds the tree
 * and passes the root to bind, which checks each view in order and stops at the first one missing.
 * Both lists are only referenced here, so adapters and layout managers must be set by the caller.
 */
package app.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Binding for dialog_share: the share sheet with the target row, an optional custom view and the action list.
 */
public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customViewTitle;

  @NonNull
  public final FrameLayout flCustomViewContainer;

  @NonNull
  public final RecyclerView rvCustomAction;

  @NonNull
  public final RecyclerView rvShare;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull TextView customViewTitle, @NonNull FrameLayout flCustomViewContainer, @NonNull RecyclerView rvCustomAction, @NonNull RecyclerView rvShare) {
    this.rootView = rootView;
    this.customViewTitle = customViewTitle;
    this.flCustomViewContainer = flCustomViewContainer;
    this.rvCustomAction = rvCustomAction;
    this.rvShare = rvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is given false so it returns this layout's root. When attachToParent is true,
    // the root is added by hand instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so if, say, rv_custom_action is missing while the first two
      // views are found, the error names rv_custom_action.
      id = R.id.custom_view_title;
      TextView customViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (customViewTitle == null) {
        break missingId;
      }

      id = R.id.fl_custom_view_container;
      FrameLayout flCustomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCustomViewContainer == null) {
        break missingId;
      }

      id = R.id.rv_custom_action;
      RecyclerView rvCustomAction = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomAction == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      // All four views were found. rootView must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new DialogShareBinding((LinearLayout) rootView, customViewTitle, flCustomViewContainer, rvCustomAction, rvShare);
    }
    // Reached only through a break; getResourceName turns the failing id into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
