/*
 * Wraps an inflated layout whose root is a CoordinatorLayout, with one final reference per child
 * view so callers never repeat the search. Both inflate overloads end in bind, which finds each
 * child by ID in a fixed order and then calls the private constructor. bind can also be called on
 * its own with a view inflated elsewhere. Instances keep no state beyond these references.
 */
package app.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.buttonToolbar with a CoordinatorLayout root. Every field is non-null once
 * bind returns.
 */
public final class ButtonToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvBodyer;

  @NonNull
  public final TextView tvFtoter;

  private ButtonToolbarBinding(@NonNull CoordinatorLayout rootView, @NonNull Button ctaButton,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle,
      @NonNull TextView tvBodyer, @NonNull TextView tvFtoter) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvBodyer = tvBodyer;
    this.tvFtoter = tvFtoter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: parent still supplies layout params
    // for the root, and the addView below does the attaching, so inflate returns the layout's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.buttonToolbar, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, because it is
      // dereferenced here without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the error path,
    // with id still holding the ID that failed. For example, if tvTitle is absent, the first two
    // lookups succeed, id is R.id.tvTitle at the break, and the message names that resource.
    missingId: {
      id = R.id.ctaButton;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvSubtitle is looked up by R.id.tvDescription, and the next two fields by R.id.tvBody
      // and R.id.tvFooter. A failure message names the ID, not the field.
      id = R.id.tvDescription;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBodyer = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyer == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFtoter = ViewBindings.findChildViewById(rootView, id);
      if (tvFtoter == null) {
        break missingId;
      }

      // The cast assumes the bound view is a CoordinatorLayout; any other root type fails here
      // with a ClassCastException, after all six lookups have succeeded.
      return new ButtonToolbarBinding((CoordinatorLayout) rootView, ctaButton, toolbar, tvTitle,
          tvSubtitle, tvBodyer, tvFtoter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
