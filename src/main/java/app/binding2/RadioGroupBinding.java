/*
 * Binds an already inflated view to typed references for a submit button, a ConstraintLayout
 * Group, three radio buttons, their RadioGroup, two text views and a divider. bind is the only way
 * in: the caller inflates the layout and passes its root. bind resolves the nine children in order
 * and throws with the name of the first missing id. getRoot then returns that same root typed as a
 * ConstraintLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  /**
   * A Group is a ConstraintLayout helper View; it is found by id like the others and is a separate
   * view from radioGroup.
   */
  @NonNull
  public final Group optionGroup;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Typed as a plain View, so a view of any type with the divider id is accepted.
   */
  @NonNull
  public final View divider;

  private RadioGroupBinding(@NonNull ConstraintLayout rootView, @NonNull Button submitButton,
      @NonNull Group optionGroup, @NonNull RadioButton firstRadio,
      @NonNull RadioButton secondRadio, @NonNull RadioButton thirdRadio,
      @NonNull RadioGroup radioGroup, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull View divider) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.optionGroup = optionGroup;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of the matching layout, because the lookups search beneath it by id
   * and the final cast needs a ConstraintLayout.
   */
  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    // Set before every lookup, so a break out of the labelled block leaves it holding the id that
    // was not found. For example, a missing thirdRadio gives a message naming R.id.thirdRadio
    // after submitButton, optionGroup and the first two radio buttons were found.
    int id;
    missingId: {
      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.optionGroup;
      Group optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.firstRadio;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.secondRadio;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.thirdRadio;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new RadioGroupBinding((ConstraintLayout) rootView, submitButton, optionGroup,
          firstRadio, secondRadio, thirdRadio, radioGroup, titleText, descriptionText, divider);
    }
    // Converts the numeric id to its resource name so the exception names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
