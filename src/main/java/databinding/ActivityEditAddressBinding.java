/*
 * Inflates or wraps the address-edit layout and looks up its eighteen required children, from the
 * country text down to the delete button and the state layout, exposing them as final fields.
 * inflate(inflater) delegates to the three-argument inflate, which delegates to bind, so every
 * path runs the same lookups. Lookups run in a fixed order and stop at the first null, and the id
 * of that view goes into the exception message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Binding for activity_edit_address: the address form (country, name, phone, email, postcode with its lookup, street and unit) in its state layout.
 */
public final class ActivityEditAddressBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is kept private while the children are
   * public.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final LinearLayout postcodeLayout;

  @NonNull
  public final EditText postcodeInput;

  @NonNull
  public final ProgressBar postcodeProgress;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final LinearLayout streetLayout;

  @NonNull
  public final EditText streetInput;

  @NonNull
  public final LinearLayout unitLayout;

  @NonNull
  public final EditText unitInput;

  @NonNull
  public final CheckBox defaultCheck;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final MultiStateView stateLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The nineteen
   * arguments follow the same order as the lookups in bind.
   */
  private ActivityEditAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView countryText, @NonNull LinearLayout nameLayout, @NonNull EditText nameInput, @NonNull LinearLayout phoneLayout, @NonNull EditText phoneInput, @NonNull LinearLayout emailLayout, @NonNull EditText emailInput, @NonNull LinearLayout postcodeLayout, @NonNull EditText postcodeInput, @NonNull ProgressBar postcodeProgress, @NonNull LinearLayout detailLayout, @NonNull LinearLayout streetLayout, @NonNull EditText streetInput, @NonNull LinearLayout unitLayout, @NonNull EditText unitInput, @NonNull CheckBox defaultCheck, @NonNull Button deleteButton, @NonNull MultiStateView stateLayout) {
    this.rootView = rootView;
    this.countryText = countryText;
    this.nameLayout = nameLayout;
    this.nameInput = nameInput;
    this.phoneLayout = phoneLayout;
    this.phoneInput = phoneInput;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.postcodeLayout = postcodeLayout;
    this.postcodeInput = postcodeInput;
    this.postcodeProgress = postcodeProgress;
    this.detailLayout = detailLayout;
    this.streetLayout = streetLayout;
    this.streetInput = streetInput;
    this.unitLayout = unitLayout;
    this.unitInput = unitInput;
    this.defaultCheck = defaultCheck;
    this.deleteButton = deleteButton;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and adding the root afterwards keeps root as the layout itself. With
    // attachToParent true, a null parent would throw at addView.
    View root = inflater.inflate(R.layout.activity_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAddressBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id of the view that came
    // back null.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with one break,
    // skipping the constructor.
    missingId: {
      // Order matters for error reports. If, say, both nameInput and phoneInput were missing,
      // nameInput is checked first, the block breaks there, and only its id is reported.
      id = R.id.countryText;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // Each input is looked up apart from its enclosing layout, and both must be found.
      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.postcodeLayout;
      LinearLayout postcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postcodeLayout == null) {
        break missingId;
      }

      // The postcode input and its progress bar are each required; a layout with only one of them
      // fails here.
      id = R.id.postcodeInput;
      EditText postcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (postcodeInput == null) {
        break missingId;
      }

      id = R.id.postcodeProgress;
      ProgressBar postcodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (postcodeProgress == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.streetLayout;
      LinearLayout streetLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetLayout == null) {
        break missingId;
      }

      id = R.id.streetInput;
      EditText streetInput = ViewBindings.findChildViewById(rootView, id);
      if (streetInput == null) {
        break missingId;
      }

      id = R.id.unitLayout;
      LinearLayout unitLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitLayout == null) {
        break missingId;
      }

      id = R.id.unitInput;
      EditText unitInput = ViewBindings.findChildViewById(rootView, id);
      if (unitInput == null) {
        break missingId;
      }

      // The check box and delete button are required too, so a layout variant that drops either
      // one fails to bind rather than yielding a null field.
      id = R.id.defaultCheck;
      CheckBox defaultCheck = ViewBindings.findChildViewById(rootView, id);
      if (defaultCheck == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // Because it is looked up last, a missing state layout is reported only when every form
      // field above was found.
      id = R.id.stateLayout;
      MultiStateView stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The cast requires a LinearLayout
      // root and throws ClassCastException otherwise.
      return new ActivityEditAddressBinding((LinearLayout) rootView, countryText, nameLayout, nameInput, phoneLayout, phoneInput, emailLayout, emailInput, postcodeLayout, postcodeInput, postcodeProgress, detailLayout, streetLayout, streetInput, unitLayout, unitInput, defaultCheck, deleteButton, stateLayout);
    }
    // Resolves the numeric id to its full resource name for the message. The NullPointerException
    // thrown next reaches whichever caller invoked bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
