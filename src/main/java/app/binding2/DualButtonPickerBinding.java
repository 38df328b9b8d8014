/*
 * Binds the dual_button_picker layout, a LinearLayout with positive and negative buttons, a
 * NumberPicker, and title and subtitle texts. Both inflate overloads end in bind, which finds the
 * five children by ID in a fixed order and keeps them in final fields. If a child is missing, bind
 * throws a NullPointerException naming the first ID it could not find. The one-argument overload
 * inflates with no parent and does not attach.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.uikit.NumberPicker;
import com.solnevel.lottery.R;

public final class DualButtonPickerBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private DualButtonPickerBinding(@NonNull final LinearLayout root,
      @NonNull final Button positiveButton, @NonNull final Button negativeButton,
      @NonNull final NumberPicker picker, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText) {
    this.root = root;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.picker = picker;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static DualButtonPickerBinding bind(@NonNull final View view) {
    // The search order is positive button, negative button, picker, title, subtitle. id is
    // reassigned before each search, so the shared throw reports the step that failed.
    var id = R.id.dual_picker_positive_button;
    final var positiveButton = (Button) ViewBindings.findChildViewById(view, id);
    if (positiveButton != null) {
      id = R.id.dual_picker_negative_button;
      final var negativeButton = (Button) ViewBindings.findChildViewById(view, id);
      if (negativeButton != null) {
        id = R.id.dual_picker_picker;
        final var picker = (NumberPicker) ViewBindings.findChildViewById(view, id);
        if (picker != null) {
          id = R.id.dual_picker_title;
          final var titleText = (TextView) ViewBindings.findChildViewById(view, id);
          if (titleText != null) {
            id = R.id.dual_picker_subtitle;
            final var subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
              // The root must be a LinearLayout, or the cast throws ClassCastException.
              return new DualButtonPickerBinding((LinearLayout) view, positiveButton, negativeButton,
                  picker, titleText, subtitleText);
            }
          }
        }
      }
    }
    final var missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DualButtonPickerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final var view = inflater.inflate(R.layout.dual_button_picker, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return DualButtonPickerBinding.bind(view);
  }

  @NonNull
  public static DualButtonPickerBinding inflate(@NonNull final LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters derived from a parent, and
    // false keeps it detached. The caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return this.root;
  }
}
