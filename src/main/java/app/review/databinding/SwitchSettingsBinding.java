/*
 * Binds a layout with a CoordinatorLayout root holding a toolbar, a switch, a button, four
 * dividers, three ConstraintLayout Groups and eight text views. Either inflate overload produces
 * the root, detached or attached, and forwards it to bind, the single place where children are
 * resolved. bind checks the IDs in the order the fields are declared and calls the private
 * constructor only when every one is found. Callers therefore get either a full binding or a
 * NullPointerException naming the first absent ID.
 */
package app.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.switch_settings with a CoordinatorLayout root. contentGroup, details and
 * optionGroup are ConstraintLayout Group helpers, held like any other view. All eighteen fields
 * are non-null once bind returns.
 */
public final class SwitchSettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the CoordinatorLayout type so callers need no
   * cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Button ctaButton;

  /**
   * dividerOne and divider2 to divider4 are bound as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final Group details;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final Group optionGroup;

  @NonNull
  public final SwitchMaterial switchControl;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvLabel;

  /**
   * Bound to the view with R.id.tvBody. The field name and the ID differ.
   */
  @NonNull
  public final TextView tvErrorer;

  /**
   * Bound to the view with R.id.tvFooter. The field name and the ID differ.
   */
  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeStrong;

  @NonNull
  public final TextView tvNoticeBullet;

  /**
   * Parameter order matches field order, and bind passes its locals in that same order. Because
   * most parameters share the TextView or View type, swapping two of them in a call still
   * compiles, so keep the three lists aligned when editing.
   */
  private SwitchSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Group contentGroup, @NonNull Button ctaButton, @NonNull View dividerOne,
      @NonNull Group details, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull Group optionGroup, @NonNull SwitchMaterial switchControl,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle,
      @NonNull TextView tvValue, @NonNull TextView tvLabel, @NonNull TextView tvErrorer,
      @NonNull TextView tvNotice, @NonNull TextView tvNoticeStrong,
      @NonNull TextView tvNoticeBullet) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.ctaButton = ctaButton;
    this.dividerOne = dividerOne;
    this.details = details;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.optionGroup = optionGroup;
    this.switchControl = switchControl;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvValue = tvValue;
    this.tvLabel = tvLabel;
    this.tvErrorer = tvErrorer;
    this.tvNotice = tvNotice;
    this.tvNoticeStrong = tvNoticeStrong;
    this.tvNoticeBullet = tvNoticeBullet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; with true it would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.switch_settings, parent, false);
    // With attachToParent true, a null parent fails at addView, so callers passing true must
    // supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field declaration order. For example, if both switchControl and tvValue were
    // absent, the break at the switchControl check leaves id at R.id.switchControl, and tvValue is
    // never searched.
    missingId: {
      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.details;
      Group details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.optionGroup;
      Group optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.switchControl;
      SwitchMaterial switchControl = ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvErrorer = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorer == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvNoticeStrong;
      TextView tvNoticeStrong = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeStrong == null) {
        break missingId;
      }

      id = R.id.tvNoticeBullet;
      TextView tvNoticeBullet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeBullet == null) {
        break missingId;
      }

      // Reached only when all eighteen locals are non-null. The cast then requires the view given
      // to bind to be a CoordinatorLayout; otherwise a ClassCastException is thrown instead of the
      // NullPointerException below.
      return new SwitchSettingsBinding((CoordinatorLayout) rootView, contentGroup, ctaButton,
          dividerOne, details, divider2, divider3, divider4, optionGroup, switchControl, toolbar,
          tvTitle, tvSubtitle, tvValue, tvLabel, tvErrorer, tvNotice, tvNoticeStrong,
          tvNoticeBullet);
    }
    // The name comes from the view's own Resources in package:type/entry form; for example, it
    // ends in id/tvNoticeStrong when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
