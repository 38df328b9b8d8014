/*
 * Drives the legacy Camera API and a MediaRecorder to preview and record video into a file.
 * setPreview registers for surface callbacks, so the camera opens when the surface appears and is
 * released when it goes. startRecording unlocks the camera and hands it to a new MediaRecorder.
 * cancelRecording and finishRecording stop the recorder and relock the camera, then either delete
 * the file or notify the listener. Output directory and file name must be set before
 * startRecording, or it returns without recording.
 */
package media;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import java.io.File;
import java.util.List;

/**
 * Records short videos with the device camera into outputDirectory/fileName, previewing into a
 * VideoView's surface. Mode 1 records video with sound. Flash modes are the Camera.Parameters
 * names ("torch", "off"); only the back camera has a torch.
 */
@SuppressWarnings("deprecation")
public class VideoRecorder implements SurfaceHolder.Callback {

    public interface RecordingListener {
        void onRecordingStarted();

        void onRecordingFinished();
    }

    /** Told whether the camera now in use has a torch. */
    public interface OverlayListener {
        void hideTorch();

        void showTorch();
    }

    private final Activity activity;
    private int mode = 1;
    private File outputDirectory;
    private String fileName;
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private RecordingListener listener;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Set by stopRecorder when MediaRecorder.stop throws; finishRecording then withholds
     * onRecordingFinished.
     */
    private boolean lastStopFailed;

    public VideoRecorder(Activity activity) {
        this.activity = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOutputDirectory(File outputDirectory) {
        this.outputDirectory = outputDirectory;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPreview(VideoView videoView) {
        holder = videoView.getHolder();
        holder.addCallback(this);
    }

    /**
     * The mode is kept even without a camera, and openCamera applies it again to each newly opened
     * camera; a mode the camera does not list is stored but not applied.
     */
    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<String> supported = parameters.getSupportedFlashModes();
                if (supported != null && supported.contains(flashMode)) {
                    parameters.setFlashMode(flashMode);
                    camera.setParameters(parameters);
                }
            } catch (RuntimeException ignored) {
                // The camera refused the setting; recording goes on without it.
            }
        }
    }

    /** Flips between back and front camera; the torch shows only for the back one. */
    public void switchCamera(OverlayListener overlayListener) {
        // Reopening applies the stored flash mode to the new camera; on a camera that lacks that
        // mode the setting is simply skipped.
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera();
        if (overlayListener != null) {
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                overlayListener.showTorch();
            } else {
                overlayListener.hideTorch();
            }
        }
    }

    public void startRecording(RecordingListener listener) {
        this.listener = listener;
        if (camera == null) {
            openCamera();
        }
        // Returning here leaves the listener stored but never told; nothing is started.
        if (camera == null || outputDirectory == null || fileName == null) {
            return;
        }
        try {
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can use
            // it; releaseRecorder locks it again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // Sources come before setProfile, which also sets the audio encoder and so needs an
            // audio source; the other modes set only the video parts of the profile, giving a file
            // without sound.
            if (mode == 1) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
            if (mode == 1) {
                mediaRecorder.setProfile(profile);
            } else {
                mediaRecorder.setOutputFormat(profile.fileFormat);
                mediaRecorder.setVideoEncoder(profile.videoCodec);
                mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            }
            mediaRecorder.setOutputFile(new File(outputDirectory, fileName).getPath());
            if (holder != null) {
                mediaRecorder.setPreviewDisplay(holder.getSurface());
            }
            mediaRecorder.prepare();
            mediaRecorder.start();
            listener.onRecordingStarted();
        } catch (Exception e) {
            // Any failure in setup, prepare or start ends here: the recorder is reset and
            // released, the camera relocked, and onRecordingStarted is not called.
            releaseRecorder();
        }
    }

    /** Stops and deletes the take. */
    public void cancelRecording() {
        stopRecorder();
        if (outputDirectory != null && fileName != null) {
            new File(outputDirectory, fileName).delete();
        }
    }

    /** Stops and keeps the take, then tells the listener. */
    public void finishRecording(long elapsedMs) {
        stopRecorder();
        if (listener != null && !lastStopFailed) {
            listener.onRecordingFinished();
        }
    }

    private void stopRecorder() {
        // Cleared first so an earlier failed stop does not carry over; with no recorder the flag
        // stays false.
        lastStopFailed = false;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                lastStopFailed = true;
                // Stopping right after start leaves no valid file; the caller decides what to keep.
            }
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                // A lock that throws is ignored, so releasing still completes.
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void openCamera() {
        // Releasing first means a reopen never holds two Camera instances.
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
            if (holder != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
            setFlashMode(flashMode);
        } catch (Exception e) {
            // On failure camera ends null, so startRecording returns early and setFlashMode only
            // stores the mode.
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    private void releaseCamera() {
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }
}
