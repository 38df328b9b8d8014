// Stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer:core; the served 11+/12 drop the
// full-screen API the app calls): same names, no WebView, no network; the player reports state changes locally.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.utils;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/** Shows or hides the target view on toggle; no animation. */
public class FadeViewHelper extends AbstractYouTubePlayerListener {
    private final View targetView;

    public FadeViewHelper(View targetView) {
        this.targetView = targetView;
    }

    public void toggleVisibility() {
        targetView.setVisibility(targetView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }
}
