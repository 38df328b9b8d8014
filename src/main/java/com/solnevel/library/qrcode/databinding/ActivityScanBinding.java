/*
 * Builds the scan screen's view holder from the activity_scan layout. bind looks up the required
 * children one by one and throws at the first one missing. Both inflate overloads first inflate
 * the layout without attaching it, then hand the root to bind.
 */
package com.solnevel.library.qrcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.solnevel.library.qrcode.R;

/**
 * Binds activity_scan: the toolbar, the mode tabs, the pick-image, torch and input-mode buttons
 * and the input panel, around the camera fragment tagged "scan_fragment". Every one is required.
 */
public final class ActivityScanBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so the layout's root must be a LinearLayout
   * or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView pickImageButton;

  @NonNull
  public final ImageView torchButton;

  @NonNull
  public final TextView inputModeButton;

  @NonNull
  public final LinearLayout inputLayout;

  private ActivityScanBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull TabLayout tabLayout, @NonNull ImageView pickImageButton,
      @NonNull ImageView torchButton, @NonNull TextView inputModeButton,
      @NonNull LinearLayout inputLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.pickImageButton = pickImageButton;
    this.torchButton = torchButton;
    this.inputModeButton = inputModeButton;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and its layout params are not taken
   * from any container.
   */
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand afterwards, so bind runs on the
    // layout's own root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup break out with id still holding the view that was
    // not found. A successful run returns from inside the block, so the code after it only runs
    // when a view is missing.
    missingId: {
      id = R.id.materialToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scan_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.scan_pick_image_button;
      ImageView pickImageButton = ViewBindings.findChildViewById(rootView, id);
      if (pickImageButton == null) {
        break missingId;
      }

      id = R.id.scan_torch_button;
      ImageView torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }

      id = R.id.scan_input_mode_button;
      TextView inputModeButton = ViewBindings.findChildViewById(rootView, id);
      if (inputModeButton == null) {
        break missingId;
      }

      id = R.id.scan_input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new ActivityScanBinding((LinearLayout) rootView, toolbar, tabLayout, pickImageButton,
          torchButton, inputModeButton, inputLayout);
    }
    // The message uses the resource name rather than the bare integer id, so the missing view can
    // be recognised from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
