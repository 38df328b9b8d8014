/*
 * Wraps the flow_controls_layout resource in typed fields: a button, a Flow helper, an image
 * button, five text views, a divider and four nested SingleTextBinding objects for the item views.
 * inflate builds the view tree and passes its root to bind, which looks up each child by id in
 * declaration order and stops at the first one that is absent. The four item views are found as
 * plain views and each is handed to SingleTextBinding.bind, so their inner views are checked by
 * that class. The binding is built only after all thirteen lookups succeed.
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

public final class FlowControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is bound here like
   * any other child.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Nested binding for the view found under flowControlsItemOne; its inner views are reached
   * through this object, not through fields of the outer binding.
   */
  @NonNull
  public final SingleTextBinding itemOne;

  @NonNull
  public final SingleTextBinding itemTwo;

  @NonNull
  public final SingleTextBinding itemThree;

  @NonNull
  public final SingleTextBinding itemFour;

  @NonNull
  public final TextView footerText;

  /**
   * Typed as a plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View divider;

  private FlowControlsBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull Flow flow, @NonNull ImageButton imageButton, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull SingleTextBinding itemOne, @NonNull SingleTextBinding itemTwo,
      @NonNull SingleTextBinding itemThree, @NonNull SingleTextBinding itemFour,
      @NonNull TextView footerText, @NonNull View divider) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.flow = flow;
    this.imageButton = imageButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.footerText = footerText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This class has only the three-argument form, so callers must pass a parent and a flag. The
    // inflater itself never attaches the view, and a true flag needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.flow_controls_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowControlsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; id then holds the id that was not found.
    int id;
    missingId: {
      id = R.id.flowControlsAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.flowControlsFlow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.flowControlsImageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.flowControlsFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.flowControlsSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.flowControlsThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.flowControlsFourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.flowControlsItemOne;
      // Fetched as a View rather than a concrete widget, because the nested binding exposes its
      // children, not the view itself.
      View itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }
      // SingleTextBinding.bind is not inside any try, so anything it throws leaves this bind
      // uncaught and is not turned into the missing-id message below.
      SingleTextBinding binding_itemOne = SingleTextBinding.bind(itemOne);

      id = R.id.flowControlsItemTwo;
      View itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }
      SingleTextBinding binding_itemTwo = SingleTextBinding.bind(itemTwo);

      id = R.id.flowControlsItemThree;
      View itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }
      SingleTextBinding binding_itemThree = SingleTextBinding.bind(itemThree);

      id = R.id.flowControlsItemFour;
      View itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }
      SingleTextBinding binding_itemFour = SingleTextBinding.bind(itemFour);

      id = R.id.flowControlsFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.flowControlsDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of another type throws
      // ClassCastException even after every child was found.
      return new FlowControlsBinding((ConstraintLayout) rootView, actionButton, flow, imageButton,
          firstText, secondText, thirdText, fourthText, binding_itemOne, binding_itemTwo,
          binding_itemThree, binding_itemFour, footerText, divider);
    }
    // Example: if the first seven lookups succeed and flowControlsItemOne is absent, id still
    // holds R.id.flowControlsItemOne and its full resource name goes into the message; none of the
    // four nested bindings is made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
