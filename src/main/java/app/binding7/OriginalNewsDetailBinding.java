/*
 * Gives typed access to the CoordinatorLayout-rooted news detail layout through eleven required
 * child views, from the app bar and toolbar to the web view, state view and progress view. The
 * one-argument inflate delegates to the three-argument one, which inflates the layout and hands
 * the root to bind. bind resolves the children in declaration order. It returns a complete binding
 * only when every child exists; otherwise it throws, naming the first ID that is absent.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.news.view.NewsDetailBottomBar;
import com.solnevel.android.news.view.NewsReadingTimeView;
import com.solnevel.android.news.view.OriginalNewsFrameView;
import com.solnevel.android.uikit.FakeProgressView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

public final class OriginalNewsDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Each public field is final and set once in the constructor from a lookup that bind has already
   * checked against null.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NewsDetailBottomBar bottomBar;

  @NonNull
  public final OriginalNewsFrameView originalNewsFrame;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final NewsReadingTimeView readingTimeView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SolnevelWebView webView;

  @NonNull
  public final FakeProgressView progressView;

  private OriginalNewsDetailBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull NewsDetailBottomBar bottomBar, @NonNull OriginalNewsFrameView originalNewsFrame,
      @NonNull EditText textInput, @NonNull ImageButton actionButton,
      @NonNull MultiStateView stateView, @NonNull NewsReadingTimeView readingTimeView,
      @NonNull MaterialToolbar toolbar, @NonNull ConstraintLayout contentLayout,
      @NonNull SolnevelWebView webView, @NonNull FakeProgressView progressView) {
    this.root = root;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.originalNewsFrame = originalNewsFrame;
    this.textInput = textInput;
    this.actionButton = actionButton;
    this.stateView = stateView;
    this.readingTimeView = readingTimeView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.webView = webView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and no attaching. The returned root is then unattached and has no
   * LayoutParams derived from a parent, so the caller adds it wherever it belongs.
   */
  @NonNull
  public static OriginalNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OriginalNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater builds the root's LayoutParams from it without adding
    // the root. addView below does the attaching and throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.news_layout_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginalNewsDetailBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so a break leaves it on the failing ID. If textInput and
    // webView are both missing, textInput is reported, because it comes earlier in the sequence.
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById returns null when rootView is not a ViewGroup. Such a root fails here
      // with the appBar ID rather than with a cast error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      NewsDetailBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.originalNewsFrame;
      // The generic lookup casts to the declared custom view type. A different view type under
      // this ID throws ClassCastException at this assignment.
      OriginalNewsFrameView originalNewsFrame = ViewBindings.findChildViewById(rootView, id);
      if (originalNewsFrame == null) {
        break missingId;
      }

      id = R.id.textInput;
      EditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.stateView;
      // Here the MultiStateView is a child found by ID, whereas in NewsListBinding it is the
      // layout's root.
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.readingTimeView;
      NewsReadingTimeView readingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (readingTimeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      SolnevelWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progressView;
      // This is the last check; reaching the constructor means all eleven lookups returned
      // non-null views.
      FakeProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast only once every child is found, so a root that is not a CoordinatorLayout
      // surfaces here as ClassCastException.
      return new OriginalNewsDetailBinding((CoordinatorLayout) rootView, appBar, bottomBar,
          originalNewsFrame, textInput, actionButton, stateView, readingTimeView, toolbar,
          contentLayout, webView, progressView);
    }
    // Resolves the failing integer ID to its resource name and reports it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
