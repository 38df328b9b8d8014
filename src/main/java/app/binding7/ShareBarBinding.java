/*
 * Inflates the share bar layout straight into an existing parent and then treats that parent as
 * the binding's root, so getRoot returns the caller's ViewGroup rather than a view created here.
 * bind looks up six views below whatever root it is given, in a fixed order: an action button, two
 * share buttons, the ShareBar view and two labels. It returns the binding only if all six exist;
 * otherwise it throws, naming the first one missing.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.core.share.ShareBar;
import com.solnevel.lottery.R;

import java.util.Objects;

public final class ShareBarBinding implements ViewBinding {
  /**
   * Typed as a plain View and never cast, because the root is whichever view bind receives,
   * including a caller's parent.
   */
  @NonNull
  private final View root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton firstShareButton;

  @NonNull
  public final ImageButton secondShareButton;

  @NonNull
  public final ShareBar shareBar;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  private ShareBarBinding(@NonNull View root, @NonNull Button actionButton,
      @NonNull ImageButton firstShareButton, @NonNull ImageButton secondShareButton,
      @NonNull ShareBar shareBar, @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.root = root;
    this.actionButton = actionButton;
    this.firstShareButton = firstShareButton;
    this.secondShareButton = secondShareButton;
    this.shareBar = shareBar;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ShareBarBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early, with a NullPointerException whose message is "parent", before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, the two-argument inflate attaches the inflated views to it. The
    // value it returns is not needed, since bind is then called on parent directly.
    inflater.inflate(R.layout.news_layout_share_bar, parent);
    // The lookups search all of parent's children, including any it held before this call.
    return bind(parent);
  }

  @NonNull
  public static ShareBarBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved, so after a break it names the missing view. If firstLabel and
    // secondLabel are both absent, firstLabel is reported.
    int id;
    missingId: {
      // The button is found under R.id.shareActionButton.
      id = R.id.shareActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.firstShareButton;
      ImageButton firstShareButton = ViewBindings.findChildViewById(rootView, id);
      if (firstShareButton == null) {
        break missingId;
      }

      id = R.id.secondShareButton;
      ImageButton secondShareButton = ViewBindings.findChildViewById(rootView, id);
      if (secondShareButton == null) {
        break missingId;
      }

      id = R.id.shareBar;
      // The generic lookup casts to ShareBar. A plain view under this ID throws ClassCastException
      // at the assignment rather than taking the missing-view path.
      ShareBar shareBar = ViewBindings.findChildViewById(rootView, id);
      if (shareBar == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // rootView is stored as it is, with no cast, so any View type is accepted as the root.
      return new ShareBarBinding(rootView, actionButton, firstShareButton, secondShareButton,
          shareBar, firstLabel, secondLabel);
    }
    // The message carries the full resource name of the first missing ID, thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
