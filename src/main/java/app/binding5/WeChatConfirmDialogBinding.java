/*
 * Binds a confirmation dialog's layout: a title text and a RecyclerView of terms. inflate builds
 * the tree and calls bind. bind looks up the title, then the list, and throws with the name of the
 * first missing ID; the LinearLayout cast happens only after both are found.
 */
package app.binding5;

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
 * Binds we_chat_confirm_dialog: the title and the list of terms to check, below a LinearLayout
 * root. Both are required.
 */
public final class WeChatConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView termsList;

  private WeChatConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull RecyclerView termsList) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.termsList = termsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeChatConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the root is returned even when it is then
    // added to parent.
    View root = inflater.inflate(R.layout.we_chat_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeChatConfirmDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The title is checked first, so if both views are missing, the message names
      // R.id.we_chat_confirm_title.
      id = R.id.we_chat_confirm_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.we_chat_confirm_terms;
      RecyclerView termsList = ViewBindings.findChildViewById(rootView, id);
      if (termsList == null) {
        break missingId;
      }

      return new WeChatConfirmDialogBinding((LinearLayout) rootView, titleView, termsList);
    }
    // getResourceName converts the int in id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
