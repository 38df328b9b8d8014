/*
 * Wraps the lottery_toto_draw_row layout. inflate builds the tree, adds it to parent by hand only
 * when asked, and hands the root to bind, which requires a LinearLayout root with a numbersLayout
 * child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * A Toto draw of the winning alert; numbersLayout holds one number row per prize.
 */
public final class TotoDrawRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout numbersLayout;

  private TotoDrawRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout numbersLayout) {
    this.rootView = rootView;
    this.numbersLayout = numbersLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotoDrawRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotoDrawRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is kept out of the inflate call, so the return value is the layout root. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.lottery_toto_draw_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotoDrawRowBinding bind(@NonNull View rootView) {
    // If the lookup fails, id still holds R.id.numbersLayout, and that is the name placed in the
    // exception message.
    int id;
    missingId: {
      id = R.id.numbersLayout;
      LinearLayout numbersLayout = ViewBindings.findChildViewById(rootView, id);
      if (numbersLayout == null) {
        break missingId;
      }
      return new TotoDrawRowBinding((LinearLayout) rootView, numbersLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
