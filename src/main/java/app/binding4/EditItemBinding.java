/*
 * Ties a layout to typed fields for a text field, a clear image and a counter text below a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind looks the three
 * children up in order and either constructs the binding with all of them or throws, naming the
 * first one not found.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Binds group_vote_edit_item.
 */
public final class EditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView counterText;

  private EditItemBinding(@NonNull LinearLayout rootView, @NonNull EditText editText, @NonNull ImageView clearButton, @NonNull TextView counterText) {
    this.rootView = rootView;
    this.editText = editText;
    this.clearButton = clearButton;
    this.counterText = counterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams unless attachToParent is true, in which case it must be
   * non-null for addView.
   */
  @NonNull
  public static EditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_vote_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, if the edit text and clear button exist
    // but R.id.vote_counter_text does not, the break leaves id at vote_counter_text and the
    // message names it.
    missingId: {
      id = R.id.vote_edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.vote_clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.vote_counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, so a missing child is reported before a wrong root
      // type.
      return new EditItemBinding((LinearLayout) rootView, editText, clearButton, counterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
