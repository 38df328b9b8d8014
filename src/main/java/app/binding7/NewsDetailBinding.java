/*
 * Binds the views of the news detail layout to typed fields so callers reach them without repeated
 * id lookups. Callers either inflate the layout through one of the two inflate methods, both of
 * which end in bind, or pass an already inflated root straight to bind. bind looks up every
 * required child by id in a fixed order and stops at the first one that is absent, throwing with
 * that id's resource name, so a binding object exists only when all twenty-six views were found.
 * The included bar is held as its own nested binding rather than as a plain view.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding6.ConstraintLayoutBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.core.share.ShareBar;
import com.solnevel.android.news.view.CustomNestedScrollView;
import com.solnevel.android.news.view.NewsDetailBottomBar;
import com.solnevel.android.news.view.NewsReadingTimeView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Every field is final and assigned once in the private constructor, so instances come only from
 * bind or inflate and never change which views they point to.
 */
public final class NewsDetailBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, which returns it as a CoordinatorLayout rather than
   * as the plain View that the ViewBinding interface declares.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final View topSpacer;

  /**
   * The two ad views share a type and differ only by the id each was found under: topAdView comes
   * from R.id.topAdView and bottomAdView from R.id.bottomAdView.
   */
  @NonNull
  public final AdView topAdView;

  @NonNull
  public final AdView bottomAdView;

  /**
   * The three buttons are likewise told apart only by their ids; each field name matches the id it
   * was looked up with.
   */
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final LinearLayout tagContainer;

  /**
   * Not a view but a second binding, created in bind from the view found under R.id.includedBar;
   * the bar's own children are reached through this object.
   */
  @NonNull
  public final ConstraintLayoutBinding includedBar;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final NewsDetailBottomBar bottomBar;

  @NonNull
  public final NewsReadingTimeView readingTimeView;

  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final ShareBar shareBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView sourceView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final View sideSpacer;

  @NonNull
  public final View footerDivider;

  /**
   * Stores each argument as it is and does no null checks, because bind only calls it after every
   * lookup has returned a view.
   */
  private NewsDetailBinding(@NonNull CoordinatorLayout rootLayout, @NonNull View topSpacer,
      @NonNull AdView topAdView, @NonNull AdView bottomAdView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull View divider,
      @NonNull ShapeableImageView coverImage, @NonNull LinearLayout tagContainer,
      @NonNull ConstraintLayoutBinding includedBar, @NonNull MultiStateView stateView,
      @NonNull NewsDetailBottomBar bottomBar, @NonNull NewsReadingTimeView readingTimeView,
      @NonNull CustomNestedScrollView scrollView, @NonNull RecyclerView commentList,
      @NonNull ShareBar shareBar, @NonNull MaterialToolbar toolbar, @NonNull TextView titleView,
      @NonNull TextView sourceView, @NonNull TextView dateView, @NonNull TextView authorView,
      @NonNull TextView countView, @NonNull TextView summaryView, @NonNull View bottomSpacer,
      @NonNull View sideSpacer, @NonNull View footerDivider) {
    this.rootLayout = rootLayout;
    this.topSpacer = topSpacer;
    this.topAdView = topAdView;
    this.bottomAdView = bottomAdView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.divider = divider;
    this.coverImage = coverImage;
    this.tagContainer = tagContainer;
    this.includedBar = includedBar;
    this.stateView = stateView;
    this.bottomBar = bottomBar;
    this.readingTimeView = readingTimeView;
    this.scrollView = scrollView;
    this.commentList = commentList;
    this.shareBar = shareBar;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.sourceView = sourceView;
    this.dateView = dateView;
    this.authorView = authorView;
    this.countView = countView;
    this.summaryView = summaryView;
    this.bottomSpacer = bottomSpacer;
    this.sideSpacer = sideSpacer;
    this.footerDivider = footerDivider;
  }

  /**
   * Returns the same view that was passed to bind, so for a binding made by inflate it is the
   * layout root that inflate produced.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the layout is inflated with no parent and left
   * detached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with true would return the parent
    // instead of the layout root, and bind needs the root; a non-null parent still supplies layout
    // params for the root during inflation.
    View root = inflater.inflate(R.layout.news_news_detail, parent, false);
    // Attaching is a separate step after inflation, and it needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup fails, control falls out
    // of every nested if to the throw with id still naming the missing view; for example, if
    // coverImage is absent, id is R.id.coverImage there and no later lookup runs.
    int id = R.id.topSpacer;
    // ViewBindings.findChildViewById searches the children of rootView and their descendants, not
    // rootView itself, and returns null when no view there has the id.
    View topSpacer = ViewBindings.findChildViewById(rootView, id);
    if (topSpacer != null) {
      id = R.id.topAdView;
      AdView topAdView = ViewBindings.findChildViewById(rootView, id);
      if (topAdView != null) {
        id = R.id.bottomAdView;
        AdView bottomAdView = ViewBindings.findChildViewById(rootView, id);
        if (bottomAdView != null) {
          id = R.id.firstButton;
          Button firstButton = ViewBindings.findChildViewById(rootView, id);
          if (firstButton != null) {
            id = R.id.secondButton;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
              id = R.id.thirdButton;
              Button thirdButton = ViewBindings.findChildViewById(rootView, id);
              if (thirdButton != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                  id = R.id.coverImage;
                  ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                  if (coverImage != null) {
                    id = R.id.tagContainer;
                    LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
                    if (tagContainer != null) {
                      id = R.id.includedBar;
                      // Looked up as a plain View because only its binding is stored; the nested
                      // binding is built right away, before the remaining lookups continue.
                      View includedBar = ViewBindings.findChildViewById(rootView, id);
                      if (includedBar != null) {
                        ConstraintLayoutBinding includedBarBinding = ConstraintLayoutBinding.bind(includedBar);
                        id = R.id.stateView;
                        MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
                        if (stateView != null) {
                          id = R.id.bottomBar;
                          NewsDetailBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
                          if (bottomBar != null) {
                            id = R.id.readingTimeView;
                            NewsReadingTimeView readingTimeView = ViewBindings.findChildViewById(rootView, id);
                            if (readingTimeView != null) {
                              id = R.id.scrollView;
                              CustomNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                              if (scrollView != null) {
                                id = R.id.commentList;
                                RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
                                if (commentList != null) {
                                  id = R.id.shareBar;
                                  ShareBar shareBar = ViewBindings.findChildViewById(rootView, id);
                                  if (shareBar != null) {
                                    id = R.id.toolbar;
                                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                      id = R.id.titleView;
                                      TextView titleView = ViewBindings.findChildViewById(rootView, id);
                                      if (titleView != null) {
                                        id = R.id.sourceView;
                                        TextView sourceView = ViewBindings.findChildViewById(rootView, id);
                                        if (sourceView != null) {
                                          id = R.id.dateView;
                                          TextView dateView = ViewBindings.findChildViewById(rootView, id);
                                          if (dateView != null) {
                                            id = R.id.authorView;
                                            TextView authorView = ViewBindings.findChildViewById(rootView, id);
                                            if (authorView != null) {
                                              id = R.id.countView;
                                              TextView countView = ViewBindings.findChildViewById(rootView, id);
                                              if (countView != null) {
                                                id = R.id.summaryView;
                                                TextView summaryView = ViewBindings.findChildViewById(rootView, id);
                                                if (summaryView != null) {
                                                  id = R.id.bottomSpacer;
                                                  View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
                                                  if (bottomSpacer != null) {
                                                    id = R.id.sideSpacer;
                                                    View sideSpacer = ViewBindings.findChildViewById(rootView, id);
                                                    if (sideSpacer != null) {
                                                      id = R.id.footerDivider;
                                                      View footerDivider = ViewBindings.findChildViewById(rootView, id);
                                                      if (footerDivider != null) {
                                                        // rootView is cast only after every lookup
                                                        // succeeded, so bind requires a CoordinatorLayout
                                                        // root; any other root type fails here with a
                                                        // ClassCastException rather than with the
                                                        // missing-view message.
                                                        return new NewsDetailBinding((CoordinatorLayout) rootView, topSpacer,
                                                            topAdView, bottomAdView, firstButton, secondButton, thirdButton,
                                                            divider, coverImage, tagContainer, includedBarBinding, stateView,
                                                            bottomBar, readingTimeView, scrollView, commentList, shareBar,
                                                            toolbar, titleView, sourceView, dateView, authorView, countView,
                                                            summaryView, bottomSpacer, sideSpacer, footerDivider);
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a null lookup. getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing toolbar yields a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
