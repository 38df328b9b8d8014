/*
 * Wraps the constraint_flow layout, exposing its button, Flow helper, image button and text view
 * as typed fields. inflate creates the tree and passes the root to bind. bind looks up all four
 * children by id and throws, naming the first one it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class ConstraintFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Flow is a ConstraintLayout helper and is itself a View, so it is found by id like any other
   * child.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView textView;

  private ConstraintFlowBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Flow flow, @NonNull ImageButton imageButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.flow = flow;
    this.imageButton = imageButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false; attachToParent
    // true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.constraint_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintFlowBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labelled block can name the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout or the
      // cast fails.
      return new ConstraintFlowBinding((ConstraintLayout) rootView, button, flow, imageButton,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
