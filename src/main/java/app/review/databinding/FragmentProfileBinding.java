/*
 * Looks up the avatar ImageView and nine TextViews of fragment_profile under a ScrollView root,
 * one at a time in field order, and passes all ten to a private constructor. inflate builds the
 * tree from the layout resource and binds its root, and getRoot returns that ScrollView. A lookup
 * that finds nothing ends bind with a NullPointerException naming that id, so no partly filled
 * binding is returned.
 */
package app.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

/**
 * Binds fragment_profile (the "me" tab): the avatar, name and profile entry, the badge count and the six entries.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProfileEntry;

  @NonNull
  public final TextView tvBadgeCount;

  /**
   * Declared as TextView, so the layout's view with this id must be a TextView or a subclass. A
   * Button would also pass, since Button extends TextView. The same holds for the other five btn
   * fields.
   */
  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnWallet;

  @NonNull
  public final TextView btnOrders;

  @NonNull
  public final TextView btnService;

  /**
   * Private: only bind calls it, with ten views it has already found.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvProfileEntry, @NonNull TextView tvBadgeCount, @NonNull TextView btnSettings, @NonNull TextView btnFeedback, @NonNull TextView btnShare, @NonNull TextView btnWallet, @NonNull TextView btnOrders, @NonNull TextView btnService) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvProfileEntry = tvProfileEntry;
    this.tvBadgeCount = tvBadgeCount;
    this.btnSettings = btnSettings;
    this.btnFeedback = btnFeedback;
    this.btnShare = btnShare;
    this.btnWallet = btnWallet;
    this.btnOrders = btnOrders;
    this.btnService = btnService;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; passing true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after the block it holds the id that was not found.
    int id;
    // Each break leaves this labeled block and skips the constructor. For example, if tvBadgeCount
    // is not in the layout, the first three lookups succeed, id is R.id.tvBadgeCount at the break,
    // and btnSettings through btnService are never searched.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProfileEntry;
      TextView tvProfileEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEntry == null) {
        break missingId;
      }

      id = R.id.tvBadgeCount;
      TextView tvBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeCount == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      TextView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnWallet;
      TextView btnWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnWallet == null) {
        break missingId;
      }

      id = R.id.btnOrders;
      TextView btnOrders = ViewBindings.findChildViewById(rootView, id);
      if (btnOrders == null) {
        break missingId;
      }

      id = R.id.btnService;
      TextView btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ScrollView.
      return new FragmentProfileBinding((ScrollView) rootView, ivAvatar, tvName, tvProfileEntry, tvBadgeCount, btnSettings, btnFeedback, btnShare, btnWallet, btnOrders, btnService);
    }
    // The resource name has the form package:id/entry, so the message names the layout id that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
