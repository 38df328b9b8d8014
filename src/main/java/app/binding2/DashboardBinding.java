/*
 * Builds a typed holder for every required view in the dashboard layout, so callers reach children
 * through fields instead of repeated id lookups. The inflate method inflates the layout,
 * optionally attaches it to a parent, and passes the result to bind. Bind looks up each child by
 * id in a fixed order and stops at the first that is missing. It then throws a
 * NullPointerException naming that id; otherwise it hands every view to the private constructor.
 * Every field is final and set once, so a binding describes one inflated tree for its whole life.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Implements ViewBinding so code that takes any binding can still reach the root through getRoot.
 * Instances come only from bind, because the constructor is private. That keeps the rule that
 * every field was checked non-null before the object existed.
 */
public final class DashboardBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot. It is the same object as the public
   * multiStateContent field, because bind casts rootView once for each and passes both to the
   * constructor.
   */
  @NonNull
  private final MultiStateView rootStateView;

  /**
   * All three ad views are required. If the layout drops any one of them, bind throws, even if no
   * caller ever touches that field.
   */
  @NonNull
  public final AdView adViewTop;

  @NonNull
  public final AdView adViewMiddle;

  @NonNull
  public final AdView adViewBottom;

  /**
   * A Space draws nothing and only takes up layout room. It is still required by bind, so removing
   * it from the layout makes binding fail.
   */
  @NonNull
  public final Space spacer;

  /**
   * The five button fields, like every public field here, are final and never reassigned. Click
   * listeners must be set on these instances after bind returns.
   */
  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final Button buttonThird;

  @NonNull
  public final Button buttonFourth;

  @NonNull
  public final Button buttonFifth;

  /**
   * A ConstraintLayout Group is a helper view that applies its visibility, and some other
   * properties, to the views it references. Hiding a group can therefore hide views held in other
   * fields of this binding.
   */
  @NonNull
  public final Group groupFirst;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final Group groupSecond;

  /**
   * Held as the androidx GridLayout, not the platform one. The layout must declare that same
   * class, or the lookup in bind fails its cast.
   */
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final Group groupThird;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageFifth;

  @NonNull
  public final ImageView imageSixth;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The fifteen card fields are named only by position, first through fifteenth. A field's name
   * says nothing about where its card sits on screen; the layout ids decide that.
   */
  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final MaterialCardView cardThird;

  @NonNull
  public final MaterialCardView cardFourth;

  @NonNull
  public final MaterialCardView cardFifth;

  @NonNull
  public final MaterialCardView cardSixth;

  @NonNull
  public final MaterialCardView cardSeventh;

  @NonNull
  public final MaterialCardView cardEighth;

  @NonNull
  public final MaterialCardView cardNinth;

  @NonNull
  public final MaterialCardView cardTenth;

  @NonNull
  public final MaterialCardView cardEleventh;

  @NonNull
  public final MaterialCardView cardTwelfth;

  @NonNull
  public final MaterialCardView cardThirteenth;

  @NonNull
  public final MaterialCardView cardFourteenth;

  @NonNull
  public final MaterialCardView cardFifteenth;

  /**
   * Refers to the root view itself, not to a child. bind fills it by casting rootView, with no id
   * lookup, so it can never be the missing view named in the exception.
   */
  @NonNull
  public final MultiStateView multiStateContent;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final Group groupFourth;

  /**
   * The thirty-six text view fields follow the same ordinal naming as the cards and images. Each
   * maps to the id with the same name in the layout.
   */
  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textEighth;

  @NonNull
  public final TextView textNinth;

  @NonNull
  public final TextView textTenth;

  @NonNull
  public final TextView textEleventh;

  @NonNull
  public final TextView textTwelfth;

  @NonNull
  public final TextView textThirteenth;

  @NonNull
  public final TextView textFourteenth;

  @NonNull
  public final TextView textFifteenth;

  @NonNull
  public final TextView textSixteenth;

  @NonNull
  public final TextView textSeventeenth;

  @NonNull
  public final TextView textEighteenth;

  @NonNull
  public final TextView textNineteenth;

  @NonNull
  public final TextView textTwentieth;

  @NonNull
  public final TextView textTwentyFirst;

  @NonNull
  public final TextView textTwentySecond;

  @NonNull
  public final TextView textTwentyThird;

  @NonNull
  public final TextView textTwentyFourth;

  @NonNull
  public final TextView textTwentyFifth;

  @NonNull
  public final TextView textTwentySixth;

  @NonNull
  public final TextView textTwentySeventh;

  @NonNull
  public final TextView textTwentyEighth;

  @NonNull
  public final TextView textTwentyNinth;

  @NonNull
  public final TextView textThirtieth;

  @NonNull
  public final TextView textThirtyFirst;

  @NonNull
  public final TextView textThirtySecond;

  @NonNull
  public final TextView textThirtyThird;

  @NonNull
  public final TextView textThirtyFourth;

  @NonNull
  public final TextView textThirtyFifth;

  @NonNull
  public final TextView textThirtySixth;

  /**
   * A ViewFlipper shows one child at a time. Which child is showing belongs to the flipper, not to
   * this binding.
   */
  @NonNull
  public final ViewFlipper flipperFirst;

  @NonNull
  public final ViewFlipper flipperSecond;

  /**
   * Takes one parameter per field, in the same order as the field declarations and as the lookups
   * in bind. A new view must be added in all three places, with its argument in the matching spot
   * in the call at the end of bind. Parameters of the same type are easy to swap silently. The
   * NonNull annotations are not checked at run time; bind's null checks enforce them.
   */
  private DashboardBinding(@NonNull MultiStateView rootView, @NonNull AdView adViewTop,
      @NonNull AdView adViewMiddle, @NonNull AdView adViewBottom, @NonNull Space spacer,
      @NonNull Button buttonFirst, @NonNull Button buttonSecond, @NonNull Button buttonThird,
      @NonNull Button buttonFourth, @NonNull Button buttonFifth, @NonNull Group groupFirst,
      @NonNull ConstraintLayout layoutFirst, @NonNull Group groupSecond,
      @NonNull GridLayout gridLayout, @NonNull Group groupThird,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull ImageView imageFourth, @NonNull ImageView imageFifth,
      @NonNull ImageView imageSixth, @NonNull LinearLayout linearLayout,
      @NonNull MaterialCardView cardFirst, @NonNull MaterialCardView cardSecond,
      @NonNull MaterialCardView cardThird, @NonNull MaterialCardView cardFourth,
      @NonNull MaterialCardView cardFifth, @NonNull MaterialCardView cardSixth,
      @NonNull MaterialCardView cardSeventh, @NonNull MaterialCardView cardEighth,
      @NonNull MaterialCardView cardNinth, @NonNull MaterialCardView cardTenth,
      @NonNull MaterialCardView cardEleventh, @NonNull MaterialCardView cardTwelfth,
      @NonNull MaterialCardView cardThirteenth, @NonNull MaterialCardView cardFourteenth,
      @NonNull MaterialCardView cardFifteenth, @NonNull MultiStateView multiStateContent,
      @NonNull ConstraintLayout layoutSecond, @NonNull ConstraintLayout layoutThird,
      @NonNull Group groupFourth, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth, @NonNull TextView textFifth,
      @NonNull TextView textSixth, @NonNull TextView textSeventh, @NonNull TextView textEighth,
      @NonNull TextView textNinth, @NonNull TextView textTenth, @NonNull TextView textEleventh,
      @NonNull TextView textTwelfth, @NonNull TextView textThirteenth,
      @NonNull TextView textFourteenth, @NonNull TextView textFifteenth,
      @NonNull TextView textSixteenth, @NonNull TextView textSeventeenth,
      @NonNull TextView textEighteenth, @NonNull TextView textNineteenth,
      @NonNull TextView textTwentieth, @NonNull TextView textTwentyFirst,
      @NonNull TextView textTwentySecond, @NonNull TextView textTwentyThird,
      @NonNull TextView textTwentyFourth, @NonNull TextView textTwentyFifth,
      @NonNull TextView textTwentySixth, @NonNull TextView textTwentySeventh,
      @NonNull TextView textTwentyEighth, @NonNull TextView textTwentyNinth,
      @NonNull TextView textThirtieth, @NonNull TextView textThirtyFirst,
      @NonNull TextView textThirtySecond, @NonNull TextView textThirtyThird,
      @NonNull TextView textThirtyFourth, @NonNull TextView textThirtyFifth,
      @NonNull TextView textThirtySixth, @NonNull ViewFlipper flipperFirst,
      @NonNull ViewFlipper flipperSecond) {
    // The root parameter is named rootView but stored as rootStateView. Its name differs from
    // every other field, which are each assigned from a parameter of the same name.
    this.rootStateView = rootView;
    this.adViewTop = adViewTop;
    this.adViewMiddle = adViewMiddle;
    this.adViewBottom = adViewBottom;
    this.spacer = spacer;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.buttonFifth = buttonFifth;
    this.groupFirst = groupFirst;
    this.layoutFirst = layoutFirst;
    this.groupSecond = groupSecond;
    this.gridLayout = gridLayout;
    this.groupThird = groupThird;
    this.horizontalScroll = horizontalScroll;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.linearLayout = linearLayout;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.cardFourth = cardFourth;
    this.cardFifth = cardFifth;
    this.cardSixth = cardSixth;
    this.cardSeventh = cardSeventh;
    this.cardEighth = cardEighth;
    this.cardNinth = cardNinth;
    this.cardTenth = cardTenth;
    this.cardEleventh = cardEleventh;
    this.cardTwelfth = cardTwelfth;
    this.cardThirteenth = cardThirteenth;
    this.cardFourteenth = cardFourteenth;
    this.cardFifteenth = cardFifteenth;
    // Receives the same object as rootStateView, because bind passes the cast rootView for both
    // parameters.
    this.multiStateContent = multiStateContent;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.groupFourth = groupFourth;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
    this.textTenth = textTenth;
    this.textEleventh = textEleventh;
    this.textTwelfth = textTwelfth;
    this.textThirteenth = textThirteenth;
    this.textFourteenth = textFourteenth;
    this.textFifteenth = textFifteenth;
    this.textSixteenth = textSixteenth;
    this.textSeventeenth = textSeventeenth;
    this.textEighteenth = textEighteenth;
    this.textNineteenth = textNineteenth;
    this.textTwentieth = textTwentieth;
    this.textTwentyFirst = textTwentyFirst;
    this.textTwentySecond = textTwentySecond;
    this.textTwentyThird = textTwentyThird;
    this.textTwentyFourth = textTwentyFourth;
    this.textTwentyFifth = textTwentyFifth;
    this.textTwentySixth = textTwentySixth;
    this.textTwentySeventh = textTwentySeventh;
    this.textTwentyEighth = textTwentyEighth;
    this.textTwentyNinth = textTwentyNinth;
    this.textThirtieth = textThirtieth;
    this.textThirtyFirst = textThirtyFirst;
    this.textThirtySecond = textThirtySecond;
    this.textThirtyThird = textThirtyThird;
    this.textThirtyFourth = textThirtyFourth;
    this.textThirtyFifth = textThirtyFifth;
    this.textThirtySixth = textThirtySixth;
    this.flipperFirst = flipperFirst;
    this.flipperSecond = flipperSecond;
  }

  /**
   * Narrows the ViewBinding return type from View to MultiStateView, so callers get the root's own
   * type without a cast.
   */
  @Override
  @NonNull
  public MultiStateView getRoot() {
    // Returns the stored reference without any lookup. Repeated calls yield the same view that was
    // passed to bind.
    return rootStateView;
  }

  /**
   * Creates a fresh view tree on each call, so two calls give two independent bindings over
   * separate views. When attachToParent is true, parent must be non-null, since addView is then
   * called on it.
   */
  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout params
    // from the parent without attaching it. It also makes inflate return the new root rather than
    // the parent, which bind needs.
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps root pointing at the dashboard's own root in both
      // cases. If parent is null here, this call throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    // Any missing required view in the freshly inflated tree surfaces here as the exception thrown
    // by bind.
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere, for example by an inflater or a fragment, as long as its
   * root is a MultiStateView holding every required id. The lookups never modify the tree.
   */
  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A labeled block, not a loop. Each failed check jumps past the final return to the throw
    // after the block, so only that one exit point needs the failing id.
    missingId: {
      // The id is stored before the lookup so that, on a break, the variable already holds the id
      // of the view that was not found.
      id = R.id.adViewTop;
      // ViewBindings.findChildViewById searches the subtrees of rootView's children and returns
      // the first match, or null. It returns null outright when rootView is not a ViewGroup, so
      // such a root fails on this first lookup. The result is cast to the declared type at
      // assignment, so a view of another class with this id throws ClassCastException, not the
      // missing-view error.
      AdView adViewTop = ViewBindings.findChildViewById(rootView, id);
      if (adViewTop == null) {
        // The break leaves id as R.id.adViewTop. The message after the block then names that
        // resource.
        break missingId;
      }

      // Lookups run in field order. When several views are missing, only the earliest in this
      // sequence is reported, and fixing it can expose the next.
      id = R.id.adViewMiddle;
      AdView adViewMiddle = ViewBindings.findChildViewById(rootView, id);
      if (adViewMiddle == null) {
        break missingId;
      }

      id = R.id.adViewBottom;
      AdView adViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (adViewBottom == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.buttonFirst;
      Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.buttonSecond;
      Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.buttonThird;
      Button buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.buttonFourth;
      Button buttonFourth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFourth == null) {
        break missingId;
      }

      id = R.id.buttonFifth;
      Button buttonFifth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFifth == null) {
        break missingId;
      }

      // Group is a View subclass, so it is found by id exactly like the widgets around it, even
      // though it draws nothing itself.
      id = R.id.groupFirst;
      Group groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = R.id.layoutFirst;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.groupSecond;
      Group groupSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupSecond == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.groupThird;
      Group groupThird = ViewBindings.findChildViewById(rootView, id);
      if (groupThird == null) {
        break missingId;
      }

      id = R.id.horizontalScroll;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.imageThird;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.imageFourth;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.imageFifth;
      ImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = R.id.imageSixth;
      ImageView imageSixth = ViewBindings.findChildViewById(rootView, id);
      if (imageSixth == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The card lookups run first to fifteenth. A missing cardTenth is reported only if cards one
      // through nine were all found.
      id = R.id.cardFirst;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.cardSecond;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.cardThird;
      MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = R.id.cardFourth;
      MaterialCardView cardFourth = ViewBindings.findChildViewById(rootView, id);
      if (cardFourth == null) {
        break missingId;
      }

      id = R.id.cardFifth;
      MaterialCardView cardFifth = ViewBindings.findChildViewById(rootView, id);
      if (cardFifth == null) {
        break missingId;
      }

      id = R.id.cardSixth;
      MaterialCardView cardSixth = ViewBindings.findChildViewById(rootView, id);
      if (cardSixth == null) {
        break missingId;
      }

      id = R.id.cardSeventh;
      MaterialCardView cardSeventh = ViewBindings.findChildViewById(rootView, id);
      if (cardSeventh == null) {
        break missingId;
      }

      id = R.id.cardEighth;
      MaterialCardView cardEighth = ViewBindings.findChildViewById(rootView, id);
      if (cardEighth == null) {
        break missingId;
      }

      id = R.id.cardNinth;
      MaterialCardView cardNinth = ViewBindings.findChildViewById(rootView, id);
      if (cardNinth == null) {
        break missingId;
      }

      id = R.id.cardTenth;
      MaterialCardView cardTenth = ViewBindings.findChildViewById(rootView, id);
      if (cardTenth == null) {
        break missingId;
      }

      id = R.id.cardEleventh;
      MaterialCardView cardEleventh = ViewBindings.findChildViewById(rootView, id);
      if (cardEleventh == null) {
        break missingId;
      }

      id = R.id.cardTwelfth;
      MaterialCardView cardTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (cardTwelfth == null) {
        break missingId;
      }

      id = R.id.cardThirteenth;
      MaterialCardView cardThirteenth = ViewBindings.findChildViewById(rootView, id);
      if (cardThirteenth == null) {
        break missingId;
      }

      id = R.id.cardFourteenth;
      MaterialCardView cardFourteenth = ViewBindings.findChildViewById(rootView, id);
      if (cardFourteenth == null) {
        break missingId;
      }

      id = R.id.cardFifteenth;
      MaterialCardView cardFifteenth = ViewBindings.findChildViewById(rootView, id);
      if (cardFifteenth == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below rootView
      // and would never return the root itself. The cast runs only after the first group of
      // lookups succeeds. A root of the wrong type with a missing earlier child therefore reports
      // the missing view, not a ClassCastException.
      MultiStateView multiStateContent = (MultiStateView) rootView;

      // Lookups resume after the cast, so a missing layoutSecond is only reported when the root is
      // already known to be a MultiStateView.
      id = R.id.layoutSecond;
      ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.layoutThird;
      ConstraintLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.groupFourth;
      Group groupFourth = ViewBindings.findChildViewById(rootView, id);
      if (groupFourth == null) {
        break missingId;
      }

      // The text views are checked first to thirty-sixth in name order. A layout that lacks
      // several of them reports the lowest-numbered one first.
      id = R.id.textFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.textSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.textThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.textFourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.textFifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.textSixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = R.id.textSeventh;
      TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = R.id.textEighth;
      TextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      id = R.id.textNinth;
      TextView textNinth = ViewBindings.findChildViewById(rootView, id);
      if (textNinth == null) {
        break missingId;
      }

      id = R.id.textTenth;
      TextView textTenth = ViewBindings.findChildViewById(rootView, id);
      if (textTenth == null) {
        break missingId;
      }

      id = R.id.textEleventh;
      TextView textEleventh = ViewBindings.findChildViewById(rootView, id);
      if (textEleventh == null) {
        break missingId;
      }

      id = R.id.textTwelfth;
      TextView textTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (textTwelfth == null) {
        break missingId;
      }

      id = R.id.textThirteenth;
      TextView textThirteenth = ViewBindings.findChildViewById(rootView, id);
      if (textThirteenth == null) {
        break missingId;
      }

      id = R.id.textFourteenth;
      TextView textFourteenth = ViewBindings.findChildViewById(rootView, id);
      if (textFourteenth == null) {
        break missingId;
      }

      id = R.id.textFifteenth;
      TextView textFifteenth = ViewBindings.findChildViewById(rootView, id);
      if (textFifteenth == null) {
        break missingId;
      }

      id = R.id.textSixteenth;
      TextView textSixteenth = ViewBindings.findChildViewById(rootView, id);
      if (textSixteenth == null) {
        break missingId;
      }

      id = R.id.textSeventeenth;
      TextView textSeventeenth = ViewBindings.findChildViewById(rootView, id);
      if (textSeventeenth == null) {
        break missingId;
      }

      id = R.id.textEighteenth;
      TextView textEighteenth = ViewBindings.findChildViewById(rootView, id);
      if (textEighteenth == null) {
        break missingId;
      }

      id = R.id.textNineteenth;
      TextView textNineteenth = ViewBindings.findChildViewById(rootView, id);
      if (textNineteenth == null) {
        break missingId;
      }

      id = R.id.textTwentieth;
      TextView textTwentieth = ViewBindings.findChildViewById(rootView, id);
      if (textTwentieth == null) {
        break missingId;
      }

      id = R.id.textTwentyFirst;
      TextView textTwentyFirst = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyFirst == null) {
        break missingId;
      }

      id = R.id.textTwentySecond;
      TextView textTwentySecond = ViewBindings.findChildViewById(rootView, id);
      if (textTwentySecond == null) {
        break missingId;
      }

      id = R.id.textTwentyThird;
      TextView textTwentyThird = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyThird == null) {
        break missingId;
      }

      id = R.id.textTwentyFourth;
      TextView textTwentyFourth = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyFourth == null) {
        break missingId;
      }

      id = R.id.textTwentyFifth;
      TextView textTwentyFifth = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyFifth == null) {
        break missingId;
      }

      id = R.id.textTwentySixth;
      TextView textTwentySixth = ViewBindings.findChildViewById(rootView, id);
      if (textTwentySixth == null) {
        break missingId;
      }

      id = R.id.textTwentySeventh;
      TextView textTwentySeventh = ViewBindings.findChildViewById(rootView, id);
      if (textTwentySeventh == null) {
        break missingId;
      }

      id = R.id.textTwentyEighth;
      TextView textTwentyEighth = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyEighth == null) {
        break missingId;
      }

      id = R.id.textTwentyNinth;
      TextView textTwentyNinth = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyNinth == null) {
        break missingId;
      }

      id = R.id.textThirtieth;
      TextView textThirtieth = ViewBindings.findChildViewById(rootView, id);
      if (textThirtieth == null) {
        break missingId;
      }

      id = R.id.textThirtyFirst;
      TextView textThirtyFirst = ViewBindings.findChildViewById(rootView, id);
      if (textThirtyFirst == null) {
        break missingId;
      }

      id = R.id.textThirtySecond;
      TextView textThirtySecond = ViewBindings.findChildViewById(rootView, id);
      if (textThirtySecond == null) {
        break missingId;
      }

      id = R.id.textThirtyThird;
      TextView textThirtyThird = ViewBindings.findChildViewById(rootView, id);
      if (textThirtyThird == null) {
        break missingId;
      }

      id = R.id.textThirtyFourth;
      TextView textThirtyFourth = ViewBindings.findChildViewById(rootView, id);
      if (textThirtyFourth == null) {
        break missingId;
      }

      id = R.id.textThirtyFifth;
      TextView textThirtyFifth = ViewBindings.findChildViewById(rootView, id);
      if (textThirtyFifth == null) {
        break missingId;
      }

      id = R.id.textThirtySixth;
      TextView textThirtySixth = ViewBindings.findChildViewById(rootView, id);
      if (textThirtySixth == null) {
        break missingId;
      }

      // The two flippers are the last views checked. Reaching this point means every earlier
      // required view was present with a compatible type.
      id = R.id.flipperFirst;
      ViewFlipper flipperFirst = ViewBindings.findChildViewById(rootView, id);
      if (flipperFirst == null) {
        break missingId;
      }

      id = R.id.flipperSecond;
      ViewFlipper flipperSecond = ViewBindings.findChildViewById(rootView, id);
      if (flipperSecond == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument is non-null. The cast rootView is
      // passed twice, once for rootStateView and once for multiStateContent. The argument order
      // must match the constructor's parameter order exactly.
      return new DashboardBinding((MultiStateView) rootView, adViewTop, adViewMiddle, adViewBottom,
          spacer, buttonFirst, buttonSecond, buttonThird, buttonFourth, buttonFifth, groupFirst,
          layoutFirst, groupSecond, gridLayout, groupThird, horizontalScroll, imageFirst,
          imageSecond, imageThird, imageFourth, imageFifth, imageSixth, linearLayout, cardFirst,
          cardSecond, cardThird, cardFourth, cardFifth, cardSixth, cardSeventh, cardEighth,
          cardNinth, cardTenth, cardEleventh, cardTwelfth, cardThirteenth, cardFourteenth,
          cardFifteenth, multiStateContent, layoutSecond, layoutThird, groupFourth, textFirst,
          textSecond, textThird, textFourth, textFifth, textSixth, textSeventh, textEighth,
          textNinth, textTenth, textEleventh, textTwelfth, textThirteenth, textFourteenth,
          textFifteenth, textSixteenth, textSeventeenth, textEighteenth, textNineteenth,
          textTwentieth, textTwentyFirst, textTwentySecond, textTwentyThird, textTwentyFourth,
          textTwentyFifth, textTwentySixth, textTwentySeventh, textTwentyEighth, textTwentyNinth,
          textThirtieth, textThirtyFirst, textThirtySecond, textThirtyThird, textThirtyFourth,
          textThirtyFifth, textThirtySixth, flipperFirst, flipperSecond);
    }
    // Runs only after a break, with id holding the first missing view's id. getResourceName
    // returns the package:type/entry form. For example, a missing buttonThird gives a name ending
    // in ":id/buttonThird", which tells a maintainer which layout element to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, not a null return. Callers of bind and inflate never
    // see a binding with missing views. The exception propagates unless a caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
