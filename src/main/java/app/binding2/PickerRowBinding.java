/*
 * Binds the picker_row layout, a LinearLayout with a button, a NumberPicker, and title and
 * subtitle texts. Both inflate overloads lead to bind, which resolves the four children by ID in
 * that order and stores them in final fields. If a child is missing, bind throws a
 * NullPointerException naming the first ID not found.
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

public final class PickerRowBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private PickerRowBinding(@NonNull final LinearLayout root, @NonNull final Button button,
      @NonNull final NumberPicker picker, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText) {
    this.root = root;
    this.button = button;
    this.picker = picker;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static PickerRowBinding bind(@NonNull final View view) {
    // id tracks the lookup in progress. For example, with picker_row_title missing, the button and
    // picker are found, the third search returns null, and the exception names picker_row_title.
    var id = R.id.picker_row_button;
    final var button = (Button) ViewBindings.findChildViewById(view, id);
    if (button != null) {
      id = R.id.picker_row_picker;
      final var picker = (NumberPicker) ViewBindings.findChildViewById(view, id);
      if (picker != null) {
        id = R.id.picker_row_title;
        final var titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
          id = R.id.picker_row_subtitle;
          final var subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
          if (subtitleText != null) {
            return new PickerRowBinding((LinearLayout) view, button, picker, titleText,
                subtitleText);
          }
        }
      }
    }
    final var missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PickerRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from parent. The
    // root is added to parent only when attachToParent is true, and that case needs a non-null
    // parent.
    final var view = inflater.inflate(R.layout.picker_row, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return PickerRowBinding.bind(view);
  }

  @NonNull
  public static PickerRowBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shorthand for inflating a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return this.root;
  }
}
