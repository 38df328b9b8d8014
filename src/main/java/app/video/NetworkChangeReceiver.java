/*
 * Watches network broadcasts to flag a switch onto mobile data for a video player. Each broadcast
 * compares the type stored in PreferenceStore with the current type, updates the player, and then
 * stores the current type for the next comparison.
 */
package app.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solnevel.android.media.video.VideoPlayer;

import java.lang.ref.WeakReference;

import prefs.PreferenceStore;
import app.util.AppUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Held weakly so a registered receiver does not keep the player alive. Once the player is
     * collected, broadcasts are ignored.
     */
    private WeakReference<VideoPlayer> playerRef;

    public NetworkChangeReceiver(VideoPlayer player) {
        this.playerRef = new WeakReference<>(player);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoPlayer playerView = this.playerRef != null ? this.playerRef.get() : null;
        if (playerView == null) {
            return;
        }
        Integer lastNetType = PreferenceStore.getInstance(context).getValue("network_type", Integer.class);
        int currentNetType = AppUtils.getNetworkType(context);
        Log.i("video_player", "receiver, last type: " + lastNetType + ", current type: " + currentNetType);
        // network type 2 is mobile data
        if (lastNetType != null && lastNetType.intValue() != 2 && currentNetType == 2) {
            Log.i("video_player", "receiver, net changed to mobile");
            // A playing video is handled at once through checkMobileDataPlay. A paused one is only
            // flagged for later.
            if (playerView.isPlaying()) {
                playerView.checkMobileDataPlay();
                playerView.setIsNetChangedToMobile(false);
            } else {
                playerView.setIsNetChangedToMobile(true);
            }
        } else {
            playerView.setIsNetChangedToMobile(false);
        }
        PreferenceStore.getInstance(context).putValue("network_type", currentNetType, true);
    }
}
