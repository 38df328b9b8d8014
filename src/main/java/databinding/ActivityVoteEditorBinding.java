/*
 * Wraps the vote editor layout, a LinearLayout with a RecyclerView and a TextView, so callers
 * reach both through fields. inflate builds the tree and calls bind. bind looks up each view by id
 * and throws NullPointerException if either is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Binds activity_vote_editor.
 */
public final class ActivityVoteEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names differ from the layout ids: this one is found under R.id.vote_option_list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found under R.id.vote_add_option; renaming either id in the layout requires changing the
   * lookup in bind as well.
   */
  @NonNull
  public final TextView addOption;

  private ActivityVoteEditorBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView addOption) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.addOption = addOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoteEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoteEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vote_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoteEditorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves the unresolved id for the message. For
    // example, a layout lacking vote_add_option fails after the list is found, and the message
    // ends with id/vote_add_option.
    missingId: {
      id = R.id.vote_option_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vote_add_option;
      TextView addOption = ViewBindings.findChildViewById(rootView, id);
      if (addOption == null) {
        break missingId;
      }

      return new ActivityVoteEditorBinding((LinearLayout) rootView, recyclerView, addOption);
    }
    // Turns the int id back into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
