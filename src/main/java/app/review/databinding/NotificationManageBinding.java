/*
 * Finds a ScrollView and nine NotificationSwitchView children of notification_manage under a
 * LinearLayout root, one after another in field order, and passes all ten to a private
 * constructor. inflate builds the tree from the layout resource and binds its root, and getRoot
 * returns that LinearLayout. The first id that cannot be found ends bind with a
 * NullPointerException naming it, so a half-filled binding is never returned.
 */
package app.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.android.usercenter.view.setting.NotificationSwitchView;

import com.solnevel.lottery.R;

/**
 * Binds notification_manage: a scroll view of labelled notification switches, one per topic.
 */
public final class NotificationManageBinding implements ViewBinding {
  /**
   * Returned by getRoot. The scroll view is a separate child found by id, not the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final NotificationSwitchView switchOne;

  @NonNull
  public final NotificationSwitchView switchTwo;

  @NonNull
  public final NotificationSwitchView switchSix;

  @NonNull
  public final NotificationSwitchView switchSeven;

  @NonNull
  public final NotificationSwitchView switchEight;

  @NonNull
  public final NotificationSwitchView commentsSwitch;

  @NonNull
  public final NotificationSwitchView privateMessagesSwitch;

  @NonNull
  public final NotificationSwitchView periodicReportsSwitch;

  @NonNull
  public final NotificationSwitchView mrtPushSwitch;

  /**
   * Private: bind calls it only once all ten lookups have returned views, passing them in the same
   * order as the fields.
   */
  private NotificationManageBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView, @NonNull NotificationSwitchView switchOne, @NonNull NotificationSwitchView switchTwo, @NonNull NotificationSwitchView switchSix, @NonNull NotificationSwitchView switchSeven, @NonNull NotificationSwitchView switchEight, @NonNull NotificationSwitchView commentsSwitch, @NonNull NotificationSwitchView privateMessagesSwitch, @NonNull NotificationSwitchView periodicReportsSwitch, @NonNull NotificationSwitchView mrtPushSwitch) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchSix = switchSix;
    this.switchSeven = switchSeven;
    this.switchEight = switchEight;
    this.commentsSwitch = commentsSwitch;
    this.privateMessagesSwitch = privateMessagesSwitch;
    this.periodicReportsSwitch = periodicReportsSwitch;
    this.mrtPushSwitch = mrtPushSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself. Passing true would
    // return the parent instead, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.notification_manage, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationManageBinding bind(@NonNull View rootView) {
    // Holds the id about to be searched, so the code after the block can name the one that failed.
    int id;
    // Example: if switchSix is absent, scrollView, switchOne and switchTwo have been found, id
    // holds R.id.switchSix at the break, the six later switches are never searched, and the
    // message ends with id/switchSix.
    missingId: {
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switchOne;
      // The view under this id must be a NotificationSwitchView or a subclass. Otherwise the
      // assignment throws ClassCastException before the null check is reached. The same applies to
      // the eight switch lookups after it.
      NotificationSwitchView switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.switchTwo;
      NotificationSwitchView switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = R.id.switchSix;
      NotificationSwitchView switchSix = ViewBindings.findChildViewById(rootView, id);
      if (switchSix == null) {
        break missingId;
      }

      id = R.id.switchSeven;
      NotificationSwitchView switchSeven = ViewBindings.findChildViewById(rootView, id);
      if (switchSeven == null) {
        break missingId;
      }

      id = R.id.switchEight;
      NotificationSwitchView switchEight = ViewBindings.findChildViewById(rootView, id);
      if (switchEight == null) {
        break missingId;
      }

      id = R.id.commentsSwitch;
      NotificationSwitchView commentsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (commentsSwitch == null) {
        break missingId;
      }

      id = R.id.privateMessagesSwitch;
      NotificationSwitchView privateMessagesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (privateMessagesSwitch == null) {
        break missingId;
      }

      id = R.id.periodicReportsSwitch;
      NotificationSwitchView periodicReportsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (periodicReportsSwitch == null) {
        break missingId;
      }

      id = R.id.mrtPushSwitch;
      NotificationSwitchView mrtPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mrtPushSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new NotificationManageBinding((LinearLayout) rootView, scrollView, switchOne, switchTwo, switchSix, switchSeven, switchEight, commentsSwitch, privateMessagesSwitch, periodicReportsSwitch, mrtPushSwitch);
    }
    // Turns the saved int id into its package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
