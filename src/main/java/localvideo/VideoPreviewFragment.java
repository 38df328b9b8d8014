/*
 * Previews a local video before the user confirms it. The first frame's size is used to resize the
 * view to the video's aspect ratio, playback runs through VideoPlayerFragment on the view's
 * surface, and sound starts muted. A toggle switches muting and shows a toast naming the new sound
 * state. Confirm posts EvtOnVideoChosen with the video and closes the host activity, while back
 * closes it without posting anything.
 */
package localvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.camera.event.EvtOnVideoChosen;
import com.solnevel.android.camera.model.LocalVideoBean;
import com.solnevel.lottery.R;

import app.resids2.StringResIds;

import tracking.PageTracker;
import org.greenrobot.eventbus.EventBus;

public class VideoPreviewFragment extends VideoPlayerFragment {
    VideoView videoView;
    LocalVideoBean video;

    /**
     * The LocalVideoBean is stored under the "VIDEO" key, and onCreateView reads it back from that
     * key.
     */
    public static VideoPreviewFragment newInstance(LocalVideoBean mediaPath) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("VIDEO", mediaPath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fits the view to the screen width and scales the height by the video's ratio, multiplying
     * before the integer division to keep precision. For example, a 1920 by 1080 frame on a
     * 1080-pixel-wide screen gives 1080 * 1080 / 1920 = 607. Nothing changes if the view has no
     * layout params yet.
     */
    public void resizeVideoView(int videoWidth, int videoHeight) {
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        if (layoutParams != null) {
            int width = PageTracker.get(getContext()).getScreenWidth();
            layoutParams.width = width;
            int height = width * videoHeight / videoWidth;

            layoutParams.height = height;
            videoView.setLayoutParams(layoutParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_preview, container, false);
        videoView = view.findViewById(R.id.videoView);
        video = (LocalVideoBean) getArguments().getSerializable("VIDEO");
        if (video != null) {
            // Only the frame size is needed here. The retriever is released in the finally block
            // even if reading fails, and any error from release is ignored.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
            mediaMetadataRetriever.setDataSource(video.getVideoPath());
            // Takes the sync frame closest to time zero and uses its pixel size as the video's
            // size. A null frame leaves the view at its layout size.
            Bitmap bmFrame = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bmFrame != null) {
                int videoWidth = bmFrame.getWidth();
                int videoHeight = bmFrame.getHeight();
                //Adjust videoView's height here to match videos aspect ratio
                resizeVideoView(videoWidth, videoHeight);
            }
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // Back closes the activity without posting an event, unlike confirm.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // This runs before the surface exists, so it only stores the flag and surfaceCreated
        // applies it later. The toast below tells the user that sound starts off.
        setMuted(true);
        ToggleButton voiceButton = view.findViewById(R.id.soundToggle);
        voiceButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked toggle means muted, so the toast names the state just chosen: soundOff
                // when checked, soundOn otherwise.
                setMuted(isChecked);
                int message = isChecked ? StringResIds.soundOff : StringResIds.soundOn;
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
        Toast.makeText(getContext(), StringResIds.soundOff, Toast.LENGTH_SHORT).show();
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EvtOnVideoChosen(video));
                getActivity().finish();
            }
        });
        // Registered after the video is read, so surface creation can resolve getVideoPath.
        videoView.getHolder().addCallback(this);
        return view;
    }

    @NonNull
    @Override
    public String getVideoPath() {
        return video != null ? video.getVideoPath() : "";
    }
}
