/*
 * Binds the video news detail layout, rooted at a CoordinatorLayout, to fifteen typed fields. They
 * cover playback (a NiceVideoPlayer, a YouTube player view and their container), the cover and
 * thumbnail images, toolbar, list, state view, reading-time view and bottom bar. Both inflate
 * overloads end in bind, which resolves every child in declaration order and stops at the first
 * one absent by throwing a NullPointerException that names it. Only when all fifteen are found is
 * the root cast and the binding built.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.news.view.NewsReadingTimeView;
import com.solnevel.android.news.view.VideoNewsDetailBottomBar;
import com.solnevel.android.news.view.nicevideoplayer.NiceVideoPlayer;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.solnevel.lottery.R;

public final class VideoNewsDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * A ConstraintLayout Group is a helper view whose visibility is applied to the views it
   * references, so changing it affects several views at once.
   */
  @NonNull
  public final Group controlGroup;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final NewsReadingTimeView readingTimeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VideoNewsDetailBottomBar bottomBar;

  /**
   * Both player views are required by bind, so the layout must contain a NiceVideoPlayer and a
   * YouTubePlayerView for binding to succeed.
   */
  @NonNull
  public final NiceVideoPlayer videoPlayer;

  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  private VideoNewsDetailBinding(@NonNull CoordinatorLayout root, @NonNull Button actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout playerContainer,
      @NonNull Group controlGroup, @NonNull ImageButton backButton, @NonNull ImageView coverImage,
      @NonNull ShapeableImageView thumbnailImage, @NonNull MultiStateView stateView,
      @NonNull NewsReadingTimeView readingTimeView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull VideoNewsDetailBottomBar bottomBar, @NonNull NiceVideoPlayer videoPlayer,
      @NonNull YouTubePlayerView youTubePlayerView) {
    this.root = root;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.playerContainer = playerContainer;
    this.controlGroup = controlGroup;
    this.backButton = backButton;
    this.coverImage = coverImage;
    this.thumbnailImage = thumbnailImage;
    this.stateView = stateView;
    this.readingTimeView = readingTimeView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.bottomBar = bottomBar;
    this.videoPlayer = videoPlayer;
    this.youTubePlayerView = youTubePlayerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root comes back unattached and without
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams. The root is added afterwards
    // when asked for, and that throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.news_layout_video_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name does not match the ID: actionButton comes from R.id.button. id
      // is set first so that after a break it holds the failing ID.
      id = R.id.button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // contentLayout is found under R.id.videoContentLayout, not contentLayout.
      id = R.id.videoContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      // findChildViewById searches only below rootView and returns null when rootView is not a
      // ViewGroup. Such a root would already have failed at the first lookup, with R.id.button.
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.controlGroup;
      // Group is itself a View subclass, so the generic child lookup finds it like any other view.
      Group controlGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlGroup == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // coverImage is found under the shared R.id.image. The generic lookup casts to
      // the declared type, so a view of another type under this ID throws ClassCastException.
      id = R.id.image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      // This view has its own ID, separate from the shared R.id.image that coverImage reads and
      // that the card bindings also read.
      ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.stateView;
      // The MultiStateView is a child here, found by ID, unlike in NewsListBinding, where the
      // MultiStateView is the root itself.
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.readingTimeView;
      NewsReadingTimeView readingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (readingTimeView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      // This is the same R.id.titleText constant that the card and thumbnail bindings read. It
      // resolves within this layout's tree only, because the lookup starts at rootView.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // bottomBar is found under R.id.videoBottomBar.
      id = R.id.videoBottomBar;
      VideoNewsDetailBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      // The two player lookups come last, so a layout that lacks both reports videoPlayer, the
      // earlier of the two.
      NiceVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.youTubePlayerView;
      YouTubePlayerView youTubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayerView == null) {
        break missingId;
      }

      // The cast of rootView runs after all fifteen lookups. A root that is not a
      // CoordinatorLayout but has every child fails here with ClassCastException.
      return new VideoNewsDetailBinding((CoordinatorLayout) rootView, actionButton, contentLayout,
          playerContainer, controlGroup, backButton, coverImage, thumbnailImage, stateView,
          readingTimeView, recyclerView, toolbar, titleText, bottomBar, videoPlayer,
          youTubePlayerView);
    }
    // Turns the failing integer ID into its full resource name and throws it as a
    // NullPointerException with the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
