/*
 * Binds one address row layout, a LinearLayout holding a CheckBox, four TextViews and a Button,
 * into public fields. The three-argument inflate inflates R.layout.address_item without attaching,
 * attaches only when asked, and then calls bind. bind can also take a row view created elsewhere.
 * bind resolves the six views in order and throws NullPointerException naming the first missing
 * id, so a returned instance always holds all six.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Binding for address_item: one address row with its check mark and edit button.
 */
public final class AddressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBox, so the view under this id must be a CheckBox or a subclass, or bind throws
   * ClassCastException at the lookup.
   */
  @NonNull
  public final CheckBox selectCheck;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final Button editButton;

  private AddressItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox selectCheck, @NonNull TextView nameText, @NonNull TextView phoneText, @NonNull TextView emailText, @NonNull TextView addressText, @NonNull Button editButton) {
    this.rootView = rootView;
    this.selectCheck = selectCheck;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.addressText = addressText;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is neither attached nor given LayoutParams from
    // its root attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the container with attachToParent false gives the row its XML layout params without
    // adding it, leaving insertion to whoever owns the container.
    View root = inflater.inflate(R.layout.address_item, parent, false);
    if (attachToParent) {
      // addView on a null parent throws NullPointerException, so attachToParent true needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the exception reports when several are missing; selectCheck
      // is checked first.
      id = R.id.selectCheck;
      CheckBox selectCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectCheck == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.editButton;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a wrong root type surfaces as
      // ClassCastException, not as a missing id.
      return new AddressItemBinding((LinearLayout) rootView, selectCheck, nameText, phoneText, emailText, addressText, editButton);
    }
    // getResourceName returns the package:id/name form, so a missing editButton yields a message
    // ending in id/editButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
