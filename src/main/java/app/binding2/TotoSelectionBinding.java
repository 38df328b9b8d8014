/*
 * Binds the number selection screen: a CoordinatorLayout root with app bar and toolbar, two
 * buttons, a result text and a TotoNumberSelectionView. It also holds a nested ConstraintLayout
 * container carrying Flow and Layer helpers. Either inflate overload funnels into bind, which must
 * find all nine children before it builds the holder. The fields are final and public, so callers
 * read views directly and the binding keeps no other state.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.lottery.view.TotoNumberSelectionView;
import com.solnevel.lottery.R;

public final class TotoSelectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Flow flow;

  @NonNull
  public final Layer layer;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final TotoNumberSelectionView numberSelection;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final MaterialToolbar toolbar;

  private TotoSelectionBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout container, @NonNull Flow flow, @NonNull Layer layer,
      @NonNull Button leftButton, @NonNull TotoNumberSelectionView numberSelection,
      @NonNull Button rightButton, @NonNull TextView resultText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.flow = flow;
    this.layer = layer;
    this.leftButton = leftButton;
    this.numberSelection = numberSelection;
    this.rightButton = rightButton;
    this.resultText = resultText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotoSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root; with attachToParent true
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.toto_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotoSelectionBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Buttons are checked before the container, Flow and Layer, so this lookup order, not the
      // field order, decides which id the exception names.
      id = R.id.left_button;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.container;
      // container is typed as ConstraintLayout. If that id belongs to another view type in the
      // layout, assigning the lookup result fails with ClassCastException.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The custom selection view is required too; a layout without number_selection throws before
      // result_text is even checked.
      id = R.id.number_selection;
      TotoNumberSelectionView numberSelection = ViewBindings.findChildViewById(rootView, id);
      if (numberSelection == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, which differs from the lookup order above.
      // Any reordering here must keep each view in its matching parameter.
      return new TotoSelectionBinding((CoordinatorLayout) rootView, appBar, container, flow, layer,
          leftButton, numberSelection, rightButton, resultText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
