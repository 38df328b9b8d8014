/*
 * Gives typed access to the views of the detail_screen layout: a constraint Group, an image
 * button, two RecyclerViews, and nine text views. inflate creates the tree from the layout and
 * hands it to bind. bind performs thirteen id lookups in a fixed sequence. If every lookup
 * succeeds, bind returns an instance whose final fields point at those views. If one fails, bind
 * stops at once and throws a NullPointerException naming that id, so later ids are never checked.
 * The root must be a ConstraintLayout, which getRoot returns.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Group is looked up and stored like any other child view. bind requires it to be present
   * just as it requires every other field.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageButton iconButton;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView summaryView;

  /**
   * The nine TextView parameters follow one another with the same type. Callers must keep this
   * exact order, since a swap still compiles but wires, say, the hint text into the footer field.
   */
  private DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Group contentGroup,
      @NonNull ImageButton iconButton, @NonNull RecyclerView primaryList,
      @NonNull RecyclerView secondaryList, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView labelView, @NonNull TextView valueView,
      @NonNull TextView captionView, @NonNull TextView footerView, @NonNull TextView hintView,
      @NonNull TextView detailView, @NonNull TextView summaryView) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.iconButton = iconButton;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.labelView = labelView;
    this.valueView = valueView;
    this.captionView = captionView;
    this.footerView = footerView;
    this.hintView = hintView;
    this.detailView = detailView;
    this.summaryView = summaryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    // addView runs only for a true flag. Passing true with a null parent fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run from the group down to the summary, and the first null ends the block. For
      // example, if detail_value and detail_hint are both absent, the exception reports
      // detail_value, because it is checked earlier.
      id = R.id.detail_content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.detail_icon_button;
      ImageButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.detail_primary_list;
      // Both lists are assigned to RecyclerView, so a view of another class under either id throws
      // a ClassCastException rather than reaching the missing-view path.
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.detail_secondary_list;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.detail_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.detail_label;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.detail_value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.detail_caption;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.detail_footer;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.detail_hint;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.detail_detail;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.detail_summary;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups pass. A non-ConstraintLayout root
      // therefore surfaces as a ClassCastException at this point.
      return new DetailScreenBinding((ConstraintLayout) rootView, contentGroup, iconButton,
          primaryList, secondaryList, titleView, subtitleView, labelView, valueView, captionView,
          footerView, hintView, detailView, summaryView);
    }
    // This path is reached only by break, with id left at the id whose lookup returned null.
    // getResourceName renders it readably for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
