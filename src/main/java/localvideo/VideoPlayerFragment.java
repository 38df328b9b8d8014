/*
 * Plays a local file on a SurfaceHolder for its subclasses. A subclass supplies getVideoPath and
 * registers itself as the surface callback. Surface creation then builds or resets a MediaPlayer,
 * prepares the file and loops it, and surface destruction releases the player. A mute flag
 * persists across this cycle and is applied to the music stream through AudioManager once the
 * player is set up; releasing the player unmutes that stream.
 */
package localvideo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.IOException;

public abstract class VideoPlayerFragment extends Fragment implements SurfaceHolder.Callback {
    /**
     * Null whenever no surface is alive; it is created or reused in surfaceCreated and cleared in
     * releaseMediaPlayer.
     */
    MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * May be set before any surface exists; it takes effect later, once surfaceCreated has
     * obtained the AudioManager.
     */
    private boolean muted = false;

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                // A reused player must be reset to its idle state before setDataSource may be
                // called again.
                mediaPlayer.reset();
            }
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setDataSource(getVideoPath());
            mediaPlayer.setSurface(surfaceHolder.getSurface());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Playback starts from the prepared callback rather than directly after prepare.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setLooping(true);
            // prepare blocks until the file is ready; an IOException from here or from
            // setDataSource is only printed, and the player is left unstarted.
            mediaPlayer.prepare();

            // The AudioManager is first obtained here, so a mute setting made earlier takes effect
            // only through the applyMute call that follows.
            audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            applyMute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @NonNull
    public abstract String getVideoPath();

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseMediaPlayer();
    }

    private void applyMute() {
        // Before the first surface is created there is no AudioManager yet, so this does nothing
        // and the flag stays stored.
        if (audioManager != null) {
            if (muted) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }

        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            if (audioManager != null) {
                // Unmuting on release keeps the music stream from staying muted after this player
                // is gone.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
            // Nulling the field makes the next surfaceCreated build a fresh player instead of
            // resetting a released one.
            mediaPlayer = null;
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyMute();

    }
}
