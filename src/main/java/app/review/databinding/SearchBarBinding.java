/*
 * Binds a layout made of a CoordinatorLayout root holding an app bar, a ClearableEditText, a
 * toolbar and a hint text view. The inflate overloads create the views and pass the root to bind,
 * which looks up the four children in order and constructs the binding only if every one is
 * present.
 */
package app.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.usercenter.view.ClearableEditText;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.search_bar, whose root is a CoordinatorLayout. All fields are non-null,
 * because bind refuses to build a partial binding.
 */
public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ClearableEditText searchInput;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvHint;

  /**
   * The parameter etSearch is stored in the searchInput field, matching the R.id.etSearch lookup
   * in bind, so the field name differs from the layout ID it comes from.
   */
  private SearchBarBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ClearableEditText etSearch, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.searchInput = etSearch;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params here; attaching happens separately, so the
    // inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A view that cannot be found triggers a break to the code after the block, skipping the
    // constructor. With etSearch absent, id equals R.id.etSearch when the break happens.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.etSearch;
      ClearableEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new SearchBarBinding((CoordinatorLayout) rootView, appBar, etSearch, toolbar, tvHint);
    }
    // getResourceName needs the ID to exist in the app's resources; here it is always one of the
    // four R.id values assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
