package media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The cover picture of a local video: its first frame. */
public final class VideoCoverHelper {
    private VideoCoverHelper() {
    }

    /** The first frame of the video, or null when none can be read. */
    public static Bitmap loadBitmap(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the cover as "&lt;video path&gt;_cover.jpg" next to the video and returns its path;
     * null when no frame can be read.
     */
    public static String extractCoverPath(String videoPath) {
        Bitmap frame = loadBitmap(videoPath);
        if (frame == null) {
            return null;
        }
        File cover = new File(videoPath + "_cover.jpg");
        try (OutputStream out = new FileOutputStream(cover)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return cover.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Removes a cover written by extractCoverPath; a null path does nothing. */
    public static void deleteCover(String coverPath) {
        if (coverPath != null) {
            new File(coverPath).delete();
        }
    }
}
