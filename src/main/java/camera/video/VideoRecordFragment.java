/*
 * Records a video of up to 70 s while a toggle is held: touching down checks the toggle, which
 * starts the recorder with this fragment as listener, and lifting the finger unchecks it, which
 * calls stopRecording. Once the recorder reports a start, a 70 s countdown ticking every 10 ms
 * drives the progress bar and time label, and unchecks the toggle when it runs out. Takes shorter
 * than 2 s are cancelled; longer ones are finished, and onRecordingFinished posts an event with
 * the file path and duration, then gives the recorder a fresh UUID file name. The fragment also
 * offers a torch toggle, camera switching through the overlay, a close button and a hint shown on
 * first use.
 */
package camera.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solnevel.android.camera.event.EvtShowVideoPreview;
import com.solnevel.lottery.R;

import java.io.File;
import java.util.UUID;

import app.resids2.StringResIds;

import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import tracking.PageTracker;

import media.VideoRecorder;

public class VideoRecordFragment extends Fragment implements VideoRecorder.RecordingListener {

    private VideoView videoView;
    private ToggleButton recordToggle;
    private View indicatorView;
    private ProgressBar progressBar;
    private TextView timeText;
    VideoRecorder recorder;
    int elapsedMs;
    int bufferedMs;
    private ToggleButton torchToggle;
    private View overlayView;
    /**
     * Replaced after each finished take, so successive recordings do not overwrite one another.
     */
    private String fileName = UUID.randomUUID() + ".mp4";
    private File outputFile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Takes are saved in a media_app folder inside the public DCIM directory, created here if
        // absent.
        outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "media_app");
        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }

        View view = inflater.inflate(R.layout.fragment_video_record, container, false);
        videoView = view.findViewById(R.id.videoView);
        recordToggle = view.findViewById(R.id.recordToggle);
        indicatorView = view.findViewById(R.id.indicator);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) indicatorView.getLayoutParams();
        // 2000 / 70000 = 1/35, so the indicator marks the 2 s minimum on the 70 s bar;
        // updateProgress hides it once progress passes 2000.
        params.horizontalBias = 1.0f / 35;
        indicatorView.setLayoutParams(params);

        recorder = new VideoRecorder(getActivity());
        recorder.setMode(1);
        recorder.setOutputDirectory(outputFile);
        recorder.setFileName(fileName);
        recorder.setPreview(videoView);
        recordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Hiding the overlay during recording also makes its camera-switch click
                    // unreachable until stopRecording shows it again.
                    overlayView.setVisibility(View.GONE);
                    recorder.startRecording(VideoRecordFragment.this);
                } else {
                    stopRecording();
                }
            }
        });
        // Returning true consumes every event, so the toggle's own click handling never runs and
        // its checked state follows the finger alone: down records, up or cancel stops.
        recordToggle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recordToggle.setChecked(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        recordToggle.setChecked(false);
                        break;
                }
                return true;
            }
        });
        torchToggle = view.findViewById(R.id.torchToggle);
        torchToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onTorchToggled(buttonView, isChecked));
        // Handed to switchCamera so the recorder can show or hide the torch toggle.
        VideoRecorder.OverlayListener overlayListener = new VideoRecorder.OverlayListener() {
            @Override
            public void hideTorch() {
                torchToggle.setVisibility(View.GONE);
            }

            @Override
            public void showTorch() {
                torchToggle.setVisibility(View.VISIBLE);
            }
        };
        overlayView = view.findViewById(R.id.overlay);
        overlayView.setOnClickListener(record -> onRecordClicked(overlayListener, record));
        view.findViewById(R.id.close).setOnClickListener(close -> onCloseClicked(close));
        progressBar = view.findViewById(R.id.progressBar);
        // The maximum is 70000, so progress units are milliseconds matching the countdown.
        progressBar.setMax(70000);
        Drawable background = new ColorDrawable(Color.parseColor("#cccccc"));
        Drawable beforeDraw = new ColorDrawable(Color.parseColor("#00000000"));
        // ScaleDrawable with width scale 1.0 and height -1 scales only horizontally, so the red
        // fill grows from the left with the level the ProgressBar sets.
        Drawable progressDraw = new ScaleDrawable(new ColorDrawable(Color.parseColor("#FF5555")), Gravity.LEFT, 1.0f, -1.0f);
        LayerDrawable progress = new LayerDrawable(new Drawable[] {background, beforeDraw, progressDraw});
        // The ids tell the ProgressBar which layer is background, secondary and primary progress.
        progress.setId(0, android.R.id.background);
        progress.setId(1, android.R.id.secondaryProgress);
        progress.setId(2, android.R.id.progress);
        progressBar.setProgressDrawable(progress);
        timeText = view.findViewById(R.id.timeText);
        // lead of the secondary progress: 4 units of the screen width, scaled to the 70 s bar
        bufferedMs = (int) (1.0 * PageTracker.get(getContext()).dpToPx(4f) / PageTracker.get(getContext()).getScreenWidth() * 70000);
        // Must follow the bufferedMs calculation; e.g. if 4 dp is 12 px on a 1080 px screen, the
        // lead is 12 / 1080 * 70000, about 777 ms.
        updateProgress(0);

        SharedPreferences preferences = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("IS_VIDEO_HINT_SHOWN", false)) {
            // The flag is saved before the hint appears, so it never shows twice even if the
            // screen closes within the 3 s.
            preferences.edit().putBoolean("IS_VIDEO_HINT_SHOWN", true).apply();
            showHints(view);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideHints(view);
                }
            }, 3000);
        } else {
            hideHints(view);
        }
        return view;
    }

    private void hideHints(View root) {
        root.findViewById(R.id.hint).setVisibility(View.GONE);
        root.findViewById(R.id.hintPointer).setVisibility(View.GONE);
    }

    private void showHints( View root ) {
        root.findViewById(R.id.hint).setVisibility(View.VISIBLE);
        root.findViewById(R.id.hintPointer).setVisibility(View.VISIBLE);
    }

    private void onTorchToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            recorder.setFlashMode("torch");
        } else {
            recorder.setFlashMode("off");
        }
    }

    private void onRecordClicked(VideoRecorder.OverlayListener overlayListener, View record) {
        recorder.switchCamera(overlayListener);
    }

    private void renewFileName() {
        fileName = UUID.randomUUID() + ".mp4";
    }

    private void onCloseClicked(View close) {
        getActivity().finish();
    }

    /**
     * Counts down 70000 ms in 10 ms ticks; it is started by onRecordingStarted and cancelled by
     * stopRecording.
     */
    CountDownTimer recordTimer = new CountDownTimer(70000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (progressBar != null) {
                // With 35000 ms left this gives 35000; within the last 30 ms it snaps to 70000 so
                // the bar reads full, since onFinish does not update progress.
                elapsedMs = (int) (70000 - millisUntilFinished);
                if (millisUntilFinished <= 30) {
                    elapsedMs = 70000;
                }
                updateProgress(elapsedMs);
            }
        }

        @Override
        public void onFinish() {
            // Unchecking fires the toggle listener, which calls stopRecording.
            recordToggle.setChecked(false);
        }
    };

    /**
     * elapsedMs only changes on ticks, so it can trail real time by up to 10 ms. Released at 1500
     * ms, the take is cancelled, a toast is shown with 2 as its argument and the bar resets; at
     * 2500 ms, finishRecording receives 2500.
     */
    public void stopRecording() {
        recordTimer.cancel();
        // When reached through the toggle listener the toggle is already unchecked, so this
        // triggers no second callback.
        recordToggle.setChecked(false);
        overlayView.setVisibility(View.VISIBLE);
        if (elapsedMs < 2000) {
            recorder.cancelRecording();
            Toast.makeText(getContext(), getString(StringResIds.videoTooShort, 2), Toast.LENGTH_SHORT).show();
            updateProgress(0);
        } else {
            recorder.finishRecording(elapsedMs);
        }
    }

    @Override
    public void onRecordingStarted() {
        // Timing starts only once the recorder reports a start, so the bar measures actual
        // recording.
        elapsedMs = 0;
        recordTimer.start();
    }

    @Override
    public void onRecordingFinished() {
        // Built from the current name before renewFileName replaces it, so the event points to the
        // file just written.
        String filePath = outputFile.getAbsolutePath() + "/" + fileName;
        EventBus.getDefault().post(new EvtShowVideoPreview(filePath, elapsedMs));
        renewFileName();
        // The recorder gets the new name for the next take.
        recorder.setFileName(fileName);
    }

    /**
     * Secondary progress stays bufferedMs ahead of primary. The indicator is hidden once progress
     * passes 2000 and is not made visible again here, even by updateProgress(0).
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressBar.setSecondaryProgress(bufferedMs + progress);
        if (progress > 2000) {
            indicatorView.setVisibility(View.GONE);
        }
        // format time
        timeText.setText(AppUtils.formatTimeWithMillis(progress));
    }

}
