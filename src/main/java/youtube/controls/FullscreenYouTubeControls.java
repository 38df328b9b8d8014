/*
 * Handles a YouTube player that should fill its parent. When fullscreen is left, the controls keep
 * MATCH_PARENT height, and adjustLayout stretches the player view and its first child to match the
 * parent in both directions.
 */
package youtube.controls;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class FullscreenYouTubeControls extends YouTubeControls {
    @Override
    public void adjustLayout() {
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(layoutParams);
        // The first child is resized too, and is skipped when the player view has no children.
        View child0 = playerView.getChildAt(0);
        if (child0 != null) {
            ViewGroup.LayoutParams childParams = child0.getLayoutParams();
            childParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            childParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            child0.setLayoutParams(childParams);
        }
    }

    public FullscreenYouTubeControls(Activity activity, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer playbackController, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView playerView) {
        super(activity, playbackController, playerView);
    }

    /**
     * The base class uses this as the controls' height on leaving fullscreen, so here the controls
     * stay at full height.
     */
    @Override
    public int getFullscreenHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
