/*
 * Binds the grid_item layout, whose root is a MaterialCardView, to three required children: a
 * GridLayout, an ImageButton and a TextView. inflate builds the layout and passes its root to
 * bind, which finds each child in turn. bind throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solnevel.lottery.R;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final GridLayout grid;

  /**
   * Bound to R.id.close_button, the same id ItemCardBinding looks up, since R ids are shared
   * across layouts.
   */
  @NonNull
  public final ImageButton button;

  /**
   * Bound to R.id.second_text, an id ItemCardBinding also uses.
   */
  @NonNull
  public final TextView text;

  private GridItemBinding(@NonNull MaterialCardView root, @NonNull GridLayout grid,
      @NonNull ImageButton button, @NonNull TextView text) {
    this.root = root;
    this.grid = grid;
    this.button = button;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params; addView does the attaching
    // afterwards.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView, even though all three
      // children were found.
      return new GridItemBinding((MaterialCardView) rootView, grid, button, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
