/*
 * Gives typed access to the sixteen views of the detail layout, among them three extended floating
 * action buttons, a collapsing toolbar and a swipe-refresh layout. Both inflate overloads inflate
 * the layout, attach it to a parent only on request, and then pass the root to bind. bind finds
 * each required child by id in a fixed order. It stops at the first missing child with a
 * NullPointerException naming its id, and otherwise builds the binding through the private
 * constructor. The root must be a CoordinatorLayout for the cast in bind to succeed.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.group.view.GroupJoinStateView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

public final class DetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final GroupJoinStateView groupJoinStateView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final ExtendedFloatingActionButton primaryButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ExtendedFloatingActionButton secondaryButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ExtendedFloatingActionButton tertiaryButton;

  /**
   * The parameters come in a different order from the field declarations, and bind passes its
   * arguments in this order. The three ExtendedFloatingActionButton parameters share one type, so
   * swapping primaryButton, secondaryButton and tertiaryButton in a call would still compile and
   * wire the wrong views.
   */
  private DetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull Button backButton, @NonNull ExtendedFloatingActionButton primaryButton,
      @NonNull ExtendedFloatingActionButton secondaryButton,
      @NonNull ExtendedFloatingActionButton tertiaryButton,
      @NonNull FloatingActionButton floatingButton, @NonNull ShapeableImageView avatarImage,
      @NonNull ImageView iconImage, @NonNull LinearLayout contentLayout,
      @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView titleText,
      @NonNull GroupJoinStateView groupJoinStateView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.groupJoinStateView = groupJoinStateView;
    this.backButton = backButton;
    this.iconImage = iconImage;
    this.multiStateView = multiStateView;
    this.floatingButton = floatingButton;
    this.primaryButton = primaryButton;
    this.recyclerView = recyclerView;
    this.secondaryButton = secondaryButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.tertiaryButton = tertiaryButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params from the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching happens by hand below, so the inflated
    // root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.detail_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Lookups run in constructor-argument order, so when several views are missing only the
    // earliest is reported. For example, with both backButton and titleText absent, the message
    // names backButton.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      // findChildViewById takes its result type from the variable, so a view of another class
      // under this id fails with ClassCastException rather than returning null.
      ExtendedFloatingActionButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ExtendedFloatingActionButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.tertiaryButton;
      ExtendedFloatingActionButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.multiStateView;
      MultiStateView multiStateView = ViewBindings.findChildViewById(rootView, id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.groupJoinStateView;
      GroupJoinStateView groupJoinStateView = ViewBindings.findChildViewById(rootView, id);
      if (groupJoinStateView == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups return non-null; the cast throws ClassCastException
      // if the root is some other view type.
      return new DetailBinding((CoordinatorLayout) rootView, appBarLayout, backButton,
          primaryButton, secondaryButton, tertiaryButton, floatingButton, avatarImage, iconImage,
          contentLayout, multiStateView, recyclerView, swipeRefreshLayout, toolbar,
          collapsingToolbar, titleText, groupJoinStateView);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
