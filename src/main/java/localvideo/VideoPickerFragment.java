/*
 * Shows a chosen local video with three actions: the record and back buttons both post
 * EvtShowVideoRecorder on the EventBus, and the use button posts EvtOnVideoChosen with the video
 * and then closes the host activity. Playback comes from VideoPlayerFragment, which plays the file
 * named by getVideoPath once the view's surface exists.
 */
package localvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.camera.event.EvtOnVideoChosen;
import com.solnevel.android.camera.event.EvtShowVideoRecorder;
import com.solnevel.android.camera.model.LocalVideoBean;
import com.solnevel.lottery.R;

import org.greenrobot.eventbus.EventBus;

public class VideoPickerFragment extends VideoPlayerFragment {
    VideoView videoView;
    private LocalVideoBean video;


    /**
     * Stores the LocalVideoBean itself, not a path string, under the "video_path" key, and
     * onCreateView reads it back from that key.
     */
    public static VideoPickerFragment newInstance(LocalVideoBean videoPath) {
        VideoPickerFragment fragment = new VideoPickerFragment();
        Bundle args = new Bundle();
        args.putSerializable("video_path", videoPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_picker, container, false);
        videoView = view.findViewById(R.id.videoView);
        // The video is read before the surface callback is added below, because surface creation
        // calls getVideoPath.
        video = (LocalVideoBean) getArguments().getSerializable("video_path");
        // The record and back buttons share this static handler, so back posts the recorder event
        // rather than finishing the activity.
        View.OnClickListener listener = VideoPickerFragment::onRecordClick;
        view.findViewById(R.id.record).setOnClickListener(listener);
        view.findViewById(R.id.back).setOnClickListener(listener);
        view.findViewById(R.id.useVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EvtOnVideoChosen(video));
                getActivity().finish();
            }
        });
        videoView.getHolder().addCallback(this);
        return view;
    }

    private static void onRecordClick(View v) {
        EventBus.getDefault().post(new EvtShowVideoRecorder());
    }

    @NonNull
    @Override
    public String getVideoPath() {
        // Returns an empty string when no video argument was given.
        return video != null ? video.getVideoPath() : "";
    }
}
