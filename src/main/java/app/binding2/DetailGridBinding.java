/*
 * Binds the detail_grid layout: a LinearLayout root holding a header layout, a content layout and
 * twelve TextView cells. inflate builds the tree and passes its root to bind. bind resolves the
 * fourteen children in field order, then either returns a binding whose references cannot change
 * or throws naming the first missing id. Callers reach the cells through the numbered public
 * fields; nothing here fills or changes them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class DetailGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * headerLayout and contentLayout are typed as LinearLayout, so the views with those ids must be
   * LinearLayouts, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * cellText1 to cellText12 are separate fields rather than an array, so code that walks the cells
   * has to name each one.
   */
  @NonNull
  public final TextView cellText1;

  @NonNull
  public final TextView cellText2;

  @NonNull
  public final TextView cellText3;

  @NonNull
  public final TextView cellText4;

  @NonNull
  public final TextView cellText5;

  @NonNull
  public final TextView cellText6;

  @NonNull
  public final TextView cellText7;

  @NonNull
  public final TextView cellText8;

  @NonNull
  public final TextView cellText9;

  @NonNull
  public final TextView cellText10;

  @NonNull
  public final TextView cellText11;

  @NonNull
  public final TextView cellText12;

  /**
   * Parameter order matches the field order and the order of lookups in bind, so a new cell has to
   * be added in all three places.
   */
  private DetailGridBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView cellText1,
      @NonNull TextView cellText2, @NonNull TextView cellText3, @NonNull TextView cellText4,
      @NonNull TextView cellText5, @NonNull TextView cellText6, @NonNull TextView cellText7,
      @NonNull TextView cellText8, @NonNull TextView cellText9, @NonNull TextView cellText10,
      @NonNull TextView cellText11, @NonNull TextView cellText12) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.cellText1 = cellText1;
    this.cellText2 = cellText2;
    this.cellText3 = cellText3;
    this.cellText4 = cellText4;
    this.cellText5 = cellText5;
    this.cellText6 = cellText6;
    this.cellText7 = cellText7;
    this.cellText8 = cellText8;
    this.cellText9 = cellText9;
    this.cellText10 = cellText10;
    this.cellText11 = cellText11;
    this.cellText12 = cellText12;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind needs. A given
    // parent only supplies LayoutParams, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.detail_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailGridBinding bind(@NonNull View rootView) {
    // Each step stores the id before looking it up, and the first null breaks out of the labelled
    // block with id still set. For example, if cellText7 is absent, cellText1 to cellText6 are
    // found, id equals R.id.cellText7 at the break, and the message names that resource.
    int id;
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cellText1;
      TextView cellText1 = ViewBindings.findChildViewById(rootView, id);
      if (cellText1 == null) {
        break missingId;
      }

      id = R.id.cellText2;
      TextView cellText2 = ViewBindings.findChildViewById(rootView, id);
      if (cellText2 == null) {
        break missingId;
      }

      id = R.id.cellText3;
      TextView cellText3 = ViewBindings.findChildViewById(rootView, id);
      if (cellText3 == null) {
        break missingId;
      }

      id = R.id.cellText4;
      TextView cellText4 = ViewBindings.findChildViewById(rootView, id);
      if (cellText4 == null) {
        break missingId;
      }

      id = R.id.cellText5;
      TextView cellText5 = ViewBindings.findChildViewById(rootView, id);
      if (cellText5 == null) {
        break missingId;
      }

      id = R.id.cellText6;
      TextView cellText6 = ViewBindings.findChildViewById(rootView, id);
      if (cellText6 == null) {
        break missingId;
      }

      id = R.id.cellText7;
      TextView cellText7 = ViewBindings.findChildViewById(rootView, id);
      if (cellText7 == null) {
        break missingId;
      }

      id = R.id.cellText8;
      TextView cellText8 = ViewBindings.findChildViewById(rootView, id);
      if (cellText8 == null) {
        break missingId;
      }

      id = R.id.cellText9;
      TextView cellText9 = ViewBindings.findChildViewById(rootView, id);
      if (cellText9 == null) {
        break missingId;
      }

      id = R.id.cellText10;
      TextView cellText10 = ViewBindings.findChildViewById(rootView, id);
      if (cellText10 == null) {
        break missingId;
      }

      id = R.id.cellText11;
      TextView cellText11 = ViewBindings.findChildViewById(rootView, id);
      if (cellText11 == null) {
        break missingId;
      }

      id = R.id.cellText12;
      TextView cellText12 = ViewBindings.findChildViewById(rootView, id);
      if (cellText12 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the root itself must be a
      // LinearLayout for the cast to succeed.
      return new DetailGridBinding((LinearLayout) rootView, headerLayout, contentLayout, cellText1,
          cellText2, cellText3, cellText4, cellText5, cellText6, cellText7, cellText8, cellText9,
          cellText10, cellText11, cellText12);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
