/*
 * Wraps the flow_layout view tree in a binding that exposes its ConstraintLayout root, a Flow
 * helper and a label TextView as final fields. inflate creates the views without attaching them
 * and hands the root to bind. bind looks up the two children by id in a fixed order and builds the
 * binding only if both are found; otherwise it throws naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

/**
 * Binding for R.layout.flow_layout. contentLayout and root are the same ConstraintLayout
 * instance, the root view itself, not a separate child.
 */
public final class FlowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Flow tagFlow;

  @NonNull
  public final TextView labelText;

  private FlowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Flow tagFlow,
      @NonNull TextView labelText) {
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.tagFlow = tagFlow;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent for layout params but
    // return the inflated root itself, not parent, which bind needs. Attaching is then done by
    // hand, and when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.flow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if both children exist.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tag_flow;
      Flow tagFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.flow_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new FlowLayoutBinding((ConstraintLayout) rootView, contentLayout, tagFlow, labelText
          );
    }
    // id still holds the constant whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
