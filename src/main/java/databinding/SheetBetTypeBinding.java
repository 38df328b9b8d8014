/*
 * Binds the lottery_sheet_bet_type layout, a LinearLayout holding four radio buttons. inflate
 * creates the root detached, attaches it only when asked, and hands it to bind. bind looks up
 * firstRadio through fourthRadio in order and throws for the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Bottom sheet of the four 4D bet types.
 */
public final class SheetBetTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class only looks the four buttons up. It sets no checked state and no listeners, so
   * selection handling belongs to the caller.
   */
  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final RadioButton fourthRadio;

  private SheetBetTypeBinding(@NonNull LinearLayout rootView, @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio, @NonNull RadioButton thirdRadio, @NonNull RadioButton fourthRadio) {
    this.rootView = rootView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.fourthRadio = fourthRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetBetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBetTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout resource is lottery_sheet_bet_type. attachToRoot false makes the returned view
    // that layout's root, which bind then searches.
    View root = inflater.inflate(R.layout.lottery_sheet_bet_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetBetTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the id of the radio being searched. If firstRadio and secondRadio exist
      // but thirdRadio does not, the block exits with id equal to R.id.thirdRadio, and fourthRadio
      // is never checked.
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
      id = R.id.fourthRadio;
      RadioButton fourthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fourthRadio == null) {
        break missingId;
      }
      return new SheetBetTypeBinding((LinearLayout) rootView, firstRadio, secondRadio, thirdRadio, fourthRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
