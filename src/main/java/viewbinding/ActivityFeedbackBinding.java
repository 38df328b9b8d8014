/*
 * Holds typed references to the feedback screen's views: the LinearLayout root of the inflated
 * layout and seven child views found by id. Callers either inflate the layout through inflate,
 * which hands the new root to bind, or pass an already-inflated root straight to bind. bind looks
 * up each view in a fixed order and builds the binding only when all of them are found. The first
 * absent id ends the lookup with a NullPointerException that names that id's resource.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Binding for activity_feedback: the feedback form (options, description, images, contact) inside its state view.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiStateView statusView;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final Button submitButton;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull MultiStateView statusView, @NonNull RecyclerView optionList, @NonNull EditText descriptionInput, @NonNull RecyclerView imageList, @NonNull EditText emailInput, @NonNull EditText phoneInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.optionList = optionList;
    this.descriptionInput = descriptionInput;
    this.imageList = imageList;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, so inflate returns the layout's own root and not
    // the parent. Attaching is done by hand below, so bind still receives the layout root.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The one-argument overload passes
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a jump. Each missing view breaks out while id still holds the id
    // that failed, and the code after the block turns that id into the error message.
    missingId: {
      id = R.id.status_view;
      MultiStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.option_list;
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.description_input;
      EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.image_list;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root type
      // throws ClassCastException here.
      return new ActivityFeedbackBinding((LinearLayout) rootView, statusView, optionList, descriptionInput, imageList, emailInput, phoneInput, submitButton);
    }
    // This is reached only through a break. getResourceName gives the full package:type/entry name
    // of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
