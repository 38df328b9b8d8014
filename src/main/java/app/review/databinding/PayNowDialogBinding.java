/*
 * Finds a Button and an EditText of pay_now_dialog under a LinearLayout root and builds the
 * binding only when both exist. Only the three-argument inflate is offered, so callers pass the
 * parent and the attach flag.
 */
package app.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

/**
 * Binding for pay_now_dialog: the account name input and its confirm button.
 */
public final class PayNowDialogBinding implements ViewBinding {
  /**
   * Reached through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText input;

  private PayNowDialogBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton, @NonNull EditText input) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.input = input;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayNowDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the return value is the layout's root. Attaching, if asked, is done
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_now_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayNowDialogBinding bind(@NonNull View rootView) {
    int id;
    // confirmButton is searched first, so when both views are absent only confirmButton is named
    // in the exception.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.input;
      // The view with this id must be an EditText or a subclass, or the assignment throws
      // ClassCastException.
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PayNowDialogBinding((LinearLayout) rootView, confirmButton, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
