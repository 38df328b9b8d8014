/*
 * Binds the lottery_history screen: a CoordinatorLayout root with an AdView, two buttons, three
 * constraint Groups, a LotteryDrawCardView, two dividers, three cards, a MultiStateView, three
 * RecyclerViews, a toolbar and twelve labels. inflate builds the layout and hands the root to
 * bind. bind resolves all twenty-nine children in a fixed order and passes them to the private
 * constructor. Any child it cannot find ends the lookup at once with a NullPointerException naming
 * that id. The finished binding is immutable and keeps each view in a final public field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.lottery.view.LotteryDrawCardView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Implements ViewBinding, so generic code can reach the screen root through getRoot without
 * knowing the concrete type.
 */
public final class LotteryHistoryBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout; it is the view bind was given, cast after every child
   * lookup succeeded.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  /**
   * headerGroup, contentGroup and footerGroup are each required, so the layout must declare all
   * three ids even though they are helpers rather than drawn widgets.
   */
  @NonNull
  public final Group headerGroup;

  @NonNull
  public final LotteryDrawCardView drawCardView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup; footerDivider is
   * treated the same way.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final MaterialCardView cardThird;

  /**
   * Required like the lists, so a layout without this id cannot be bound at all.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView listFirst;

  @NonNull
  public final RecyclerView listSecond;

  @NonNull
  public final RecyclerView listThird;

  @NonNull
  public final Group footerGroup;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final TextView ninthLabel;

  @NonNull
  public final TextView tenthLabel;

  @NonNull
  public final TextView eleventhLabel;

  @NonNull
  public final TextView twelfthLabel;

  /**
   * Private so every instance comes from bind, which has already null-checked all twenty-nine
   * views; the parameters follow the lookup order in bind.
   */
  private LotteryHistoryBinding(@NonNull CoordinatorLayout root, @NonNull AdView adView,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Group headerGroup,
      @NonNull LotteryDrawCardView drawCardView, @NonNull View topDivider,
      @NonNull Group contentGroup, @NonNull MaterialCardView cardFirst,
      @NonNull MaterialCardView cardSecond, @NonNull MaterialCardView cardThird,
      @NonNull MultiStateView stateView, @NonNull RecyclerView listFirst,
      @NonNull RecyclerView listSecond, @NonNull RecyclerView listThird,
      @NonNull Group footerGroup, @NonNull View footerDivider, @NonNull MaterialToolbar toolbar,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel,
      @NonNull TextView seventhLabel, @NonNull TextView eighthLabel, @NonNull TextView ninthLabel,
      @NonNull TextView tenthLabel, @NonNull TextView eleventhLabel,
      @NonNull TextView twelfthLabel) {
    this.root = root;
    this.adView = adView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.headerGroup = headerGroup;
    this.drawCardView = drawCardView;
    this.topDivider = topDivider;
    this.contentGroup = contentGroup;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.stateView = stateView;
    this.listFirst = listFirst;
    this.listSecond = listSecond;
    this.listThird = listThird;
    this.footerGroup = footerGroup;
    this.footerDivider = footerDivider;
    this.toolbar = toolbar;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
    this.tenthLabel = tenthLabel;
    this.eleventhLabel = eleventhLabel;
    this.twelfthLabel = twelfthLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LotteryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotteryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even with a parent: it only uses parent to build layout params,
    // and attaching is done by addView below.
    View root = inflater.inflate(R.layout.lottery_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotteryHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before each lookup, a break leaves it naming the failing view. For
    // example, if top_divider and list_second are both missing, top_divider is checked sixth and
    // reported, and list_second is never searched.
    missingId: {
      id = R.id.ad_view;
      // Checked first, so a layout missing the ad view reports ad_view before any other problem.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.header_group;
      Group headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.draw_card_view;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of being reported as missing.
      LotteryDrawCardView drawCardView = ViewBindings.findChildViewById(rootView, id);
      if (drawCardView == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.card_first;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_second;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.card_third;
      MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = R.id.state_view;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.list_first;
      RecyclerView listFirst = ViewBindings.findChildViewById(rootView, id);
      if (listFirst == null) {
        break missingId;
      }

      id = R.id.list_second;
      RecyclerView listSecond = ViewBindings.findChildViewById(rootView, id);
      if (listSecond == null) {
        break missingId;
      }

      id = R.id.list_third;
      RecyclerView listThird = ViewBindings.findChildViewById(rootView, id);
      if (listThird == null) {
        break missingId;
      }

      id = R.id.footer_group;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // Several bindings require an id named toolbar, and the same R.id constant serves them all.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The twelve labels are looked up from first to twelfth, so the lowest-numbered absent label
      // is the one named.
      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.third_label;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourth_label;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifth_label;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.sixth_label;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.seventh_label;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.eighth_label;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = R.id.ninth_label;
      TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      id = R.id.tenth_label;
      TextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenthLabel == null) {
        break missingId;
      }

      id = R.id.eleventh_label;
      TextView eleventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLabel == null) {
        break missingId;
      }

      id = R.id.twelfth_label;
      // The last lookup; only after it succeeds can the constructor run.
      TextView twelfthLabel = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLabel == null) {
        break missingId;
      }

      // All children are non-null here; the root cast is the one remaining failure point.
      return new LotteryHistoryBinding((CoordinatorLayout) rootView, adView, firstButton,
          secondButton, headerGroup, drawCardView, topDivider, contentGroup, cardFirst, cardSecond,
          cardThird, stateView, listFirst, listSecond, listThird, footerGroup, footerDivider,
          toolbar, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel,
          seventhLabel, eighthLabel, ninthLabel, tenthLabel, eleventhLabel, twelfthLabel);
    }
    // getResourceName yields a name of the form package:id/entry, so a missing state view gives a
    // message ending in id/state_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
