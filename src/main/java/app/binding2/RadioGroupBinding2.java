/*
 * Exposes the radio_group_layout resource as typed fields: a divider, a RadioGroup, eight
 * RadioButton options and a title text view. inflate creates the layout and passes its root to
 * bind. bind finds each of the ten children by id in a fixed order and builds the binding only
 * when all of them are present. A missing child makes bind throw with that id's resource name
 * instead of returning a partial binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class RadioGroupBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  @NonNull
  public final RadioButton optionThree;

  @NonNull
  public final RadioButton optionFour;

  @NonNull
  public final RadioButton optionFive;

  @NonNull
  public final RadioButton optionSix;

  @NonNull
  public final RadioButton optionSeven;

  @NonNull
  public final RadioButton optionEight;

  @NonNull
  public final TextView titleText;

  private RadioGroupBinding2(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton optionOne,
      @NonNull RadioButton optionTwo, @NonNull RadioButton optionThree,
      @NonNull RadioButton optionFour, @NonNull RadioButton optionFive,
      @NonNull RadioButton optionSix, @NonNull RadioButton optionSeven,
      @NonNull RadioButton optionEight, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.radioGroup = radioGroup;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
    this.optionSix = optionSix;
    this.optionSeven = optionSeven;
    this.optionEight = optionEight;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding to it is done by hand below, so
    // attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.radio_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding2 bind(@NonNull View rootView) {
    // A missing child view leaves the block; id then holds the id that was not found.
    int id;
    missingId: {
      id = R.id.radioGroupDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Looked up after the divider; if both are missing, only the divider's id is reported,
      // because the first failure ends the block.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Options are looked up from the root, not from radioGroup, so a lookup succeeds wherever
      // the button sits under the root; the layout alone decides whether the button is inside the
      // group.
      id = R.id.radioOptionOne;
      RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.radioOptionTwo;
      RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.radioOptionThree;
      RadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.radioOptionFour;
      RadioButton optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = R.id.radioOptionFive;
      RadioButton optionFive = ViewBindings.findChildViewById(rootView, id);
      if (optionFive == null) {
        break missingId;
      }

      id = R.id.radioOptionSix;
      RadioButton optionSix = ViewBindings.findChildViewById(rootView, id);
      if (optionSix == null) {
        break missingId;
      }

      id = R.id.radioOptionSeven;
      RadioButton optionSeven = ViewBindings.findChildViewById(rootView, id);
      if (optionSeven == null) {
        break missingId;
      }

      id = R.id.radioOptionEight;
      RadioButton optionEight = ViewBindings.findChildViewById(rootView, id);
      if (optionEight == null) {
        break missingId;
      }

      // titleText uses R.id.labelText, the id ButtonTextBinding looks up as detailText.
      id = R.id.labelText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Each field is set once here, after all ten lookups succeed; a root that is not a
      // ConstraintLayout fails this cast.
      return new RadioGroupBinding2((ConstraintLayout) rootView, divider, radioGroup, optionOne,
          optionTwo, optionThree, optionFour, optionFive, optionSix, optionSeven, optionEight,
          titleText);
    }
    // Example: with the divider and radioGroup found but radioOptionOne absent, id holds
    // R.id.radioOptionOne; getResourceName turns it into its full resource name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
