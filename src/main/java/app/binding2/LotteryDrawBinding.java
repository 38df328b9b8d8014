/*
 * Builds a typed holder for the lottery_draw screen so callers reach its views through final
 * fields. inflate, with or without a parent, creates the tree unattached and hands its root to
 * bind. bind looks up each child by id in the same order as the fields, stops at the first lookup
 * that yields null and throws naming that id, and otherwise passes every view to the private
 * constructor. The root is cast to CoordinatorLayout only after all lookups succeed.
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
import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.lottery.view.LotteryDrawCardView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Holds the views of the R.layout.lottery_draw layout, each looked up once by id in bind. A
 * binding exists only when all forty-one child views were found, so no field is ever null.
 */
public final class LotteryDrawBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout; getRoot returns this same object, and the
   * other fields hold views looked up inside it.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * Declared as plain View, so the lookup for R.id.first_divider accepts a view of any class; the
   * same holds for all nine divider fields.
   */
  @NonNull
  public final View firstDivider;

  /**
   * Group is a ConstraintLayout helper that is itself a View, so it is found by id like any other
   * child; this binding only holds the reference and sets nothing on it.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final LotteryDrawCardView lotteryCard;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final Group fourthGroup;

  @NonNull
  public final MultiStateView statusView;

  @NonNull
  public final View sixthDivider;

  @NonNull
  public final Group fifthGroup;

  @NonNull
  public final View seventhDivider;

  @NonNull
  public final RecyclerView listOne;

  @NonNull
  public final RecyclerView listTwo;

  @NonNull
  public final RecyclerView listThree;

  @NonNull
  public final RecyclerView listFour;

  @NonNull
  public final RecyclerView listFive;

  @NonNull
  public final RecyclerView listSix;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text12;

  @NonNull
  public final TextView text13;

  @NonNull
  public final View eighthDivider;

  @NonNull
  public final Group lastGroup;

  @NonNull
  public final View ninthDivider;

  /**
   * Private, so instances come only from bind. The parameter order mirrors the field declarations
   * and the constructor call in bind; adding or removing a view means changing the field, this
   * signature, the assignment below, and both the lookup and the call in bind together.
   */
  private LotteryDrawBinding(@NonNull CoordinatorLayout rootView, @NonNull AdView adView,
      @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull View firstDivider,
      @NonNull Group firstGroup, @NonNull View secondDivider,
      @NonNull LotteryDrawCardView lotteryCard, @NonNull View thirdDivider,
      @NonNull Group secondGroup, @NonNull View fourthDivider, @NonNull Group thirdGroup,
      @NonNull View fifthDivider, @NonNull Group fourthGroup, @NonNull MultiStateView statusView,
      @NonNull View sixthDivider, @NonNull Group fifthGroup, @NonNull View seventhDivider,
      @NonNull RecyclerView listOne, @NonNull RecyclerView listTwo,
      @NonNull RecyclerView listThree, @NonNull RecyclerView listFour,
      @NonNull RecyclerView listFive, @NonNull RecyclerView listSix,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7,
      @NonNull TextView text8, @NonNull TextView text9, @NonNull TextView text10,
      @NonNull TextView text11, @NonNull TextView text12, @NonNull TextView text13,
      @NonNull View eighthDivider, @NonNull Group lastGroup, @NonNull View ninthDivider) {
    this.root = rootView;
    this.adView = adView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstDivider = firstDivider;
    this.firstGroup = firstGroup;
    this.secondDivider = secondDivider;
    this.lotteryCard = lotteryCard;
    this.thirdDivider = thirdDivider;
    this.secondGroup = secondGroup;
    this.fourthDivider = fourthDivider;
    this.thirdGroup = thirdGroup;
    this.fifthDivider = fifthDivider;
    this.fourthGroup = fourthGroup;
    this.statusView = statusView;
    this.sixthDivider = sixthDivider;
    this.fifthGroup = fifthGroup;
    this.seventhDivider = seventhDivider;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.listThree = listThree;
    this.listFour = listFour;
    this.listFive = listFive;
    this.listSix = listSix;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.text11 = text11;
    this.text12 = text12;
    this.text13 = text13;
    this.eighthDivider = eighthDivider;
    this.lastGroup = lastGroup;
    this.ninthDivider = ninthDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LotteryDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent the root gets no parent-based layout
    // params and is not attached, so the caller must add getRoot to a container or set it as
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotteryDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the new CoordinatorLayout rather
    // than parent; parent is still passed so its layout params type applies to the root.
    View root = inflater.inflate(R.layout.lottery_draw, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotteryDrawBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Worked case: if the layout has no R.id.status_view, the thirteen lookups before it succeed,
    // id is then set to R.id.status_view, the lookup returns null, and break skips the remaining
    // twenty-seven lookups and the constructor, landing at the getResourceName call below.
    missingId: {
      id = R.id.ad_view;
      // findChildViewById is generic in its return type, so the cast to AdView happens at this
      // assignment: a view of another class under R.id.ad_view throws ClassCastException here
      // instead of giving null. Each later lookup casts to its own declared type the same way.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Lookup order only decides which id is reported when several are missing; no found view
      // depends on an earlier one.
      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.first_group;
      Group firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.lottery_card;
      // Only the presence of R.id.lottery_card and the cast to LotteryDrawCardView are checked
      // here, nothing about the card's content.
      LotteryDrawCardView lotteryCard = ViewBindings.findChildViewById(rootView, id);
      if (lotteryCard == null) {
        break missingId;
      }

      id = R.id.third_divider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.second_group;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.fourth_divider;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = R.id.third_group;
      Group thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = R.id.fifth_divider;
      View fifthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fifthDivider == null) {
        break missingId;
      }

      id = R.id.fourth_group;
      Group fourthGroup = ViewBindings.findChildViewById(rootView, id);
      if (fourthGroup == null) {
        break missingId;
      }

      id = R.id.status_view;
      // MultiStateView is likewise only located and cast; bind does not change its state.
      MultiStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.sixth_divider;
      View sixthDivider = ViewBindings.findChildViewById(rootView, id);
      if (sixthDivider == null) {
        break missingId;
      }

      id = R.id.fifth_group;
      Group fifthGroup = ViewBindings.findChildViewById(rootView, id);
      if (fifthGroup == null) {
        break missingId;
      }

      id = R.id.seventh_divider;
      View seventhDivider = ViewBindings.findChildViewById(rootView, id);
      if (seventhDivider == null) {
        break missingId;
      }

      id = R.id.list_one;
      // bind sets no adapter or layout manager on any of the six lists; whatever they need beyond
      // the inflated XML must be set by callers through these fields.
      RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
      if (listOne == null) {
        break missingId;
      }

      id = R.id.list_two;
      RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
      if (listTwo == null) {
        break missingId;
      }

      id = R.id.list_three;
      RecyclerView listThree = ViewBindings.findChildViewById(rootView, id);
      if (listThree == null) {
        break missingId;
      }

      id = R.id.list_four;
      RecyclerView listFour = ViewBindings.findChildViewById(rootView, id);
      if (listFour == null) {
        break missingId;
      }

      id = R.id.list_five;
      RecyclerView listFive = ViewBindings.findChildViewById(rootView, id);
      if (listFive == null) {
        break missingId;
      }

      id = R.id.list_six;
      RecyclerView listSix = ViewBindings.findChildViewById(rootView, id);
      if (listSix == null) {
        break missingId;
      }

      // The same R.id.toolbar constant is also looked up by SearchToolbarBinding.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // titleText is read from R.id.lottery_title_text, so the field name does not match the id;
      // look up the id, not the field name, when editing the XML.
      id = R.id.lottery_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // text1 through text13 come from R.id.text_1 through R.id.text_13 in ascending order, one
      // lookup each.
      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text_5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text_6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text_7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text_8;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.text_9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.text_10;
      TextView text10 = ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      id = R.id.text_11;
      TextView text11 = ViewBindings.findChildViewById(rootView, id);
      if (text11 == null) {
        break missingId;
      }

      id = R.id.text_12;
      TextView text12 = ViewBindings.findChildViewById(rootView, id);
      if (text12 == null) {
        break missingId;
      }

      id = R.id.text_13;
      TextView text13 = ViewBindings.findChildViewById(rootView, id);
      if (text13 == null) {
        break missingId;
      }

      id = R.id.eighth_divider;
      View eighthDivider = ViewBindings.findChildViewById(rootView, id);
      if (eighthDivider == null) {
        break missingId;
      }

      // The sixth group breaks the numbered naming: it is stored as lastGroup from
      // R.id.last_group.
      id = R.id.last_group;
      Group lastGroup = ViewBindings.findChildViewById(rootView, id);
      if (lastGroup == null) {
        break missingId;
      }

      // Last lookup; only when it also succeeds does control reach the return below.
      id = R.id.ninth_divider;
      View ninthDivider = ViewBindings.findChildViewById(rootView, id);
      if (ninthDivider == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only here, after every lookup, so a missing child is
      // reported even when the root has the wrong type. Arguments must follow the constructor's
      // parameter order; many share a type, such as the thirteen numbered TextViews, so a swap
      // would still compile and bind the wrong view.
      return new LotteryDrawBinding((CoordinatorLayout) rootView, adView, primaryButton,
          secondaryButton, firstDivider, firstGroup, secondDivider, lotteryCard, thirdDivider,
          secondGroup, fourthDivider, thirdGroup, fifthDivider, fourthGroup, statusView, sixthDivider,
          fifthGroup, seventhDivider, listOne, listTwo, listThree, listFour, listFive, listSix,
          toolbar, titleText, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10,
          text11, text12, text13, eighthDivider, lastGroup, ninthDivider);
    }
    // Reached only through a break. getResourceName turns the int in id into its package:type/name
    // form, so a missing status view yields a message ending in id/status_view.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the message carries the resource name of the missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
