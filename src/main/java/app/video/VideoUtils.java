/*
 * Video helpers: duration formatting, choosing a stream URL by network type and stored preference,
 * mapping quality codes to labels, and keeping ints in a private SharedPreferences file. The three
 * preference methods share that file name, so values saved by saveInt are read by getSavedInt and
 * cleared by removeSaved.
 */
package app.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.news.model.News;

import java.util.List;
import java.util.Locale;

import prefs.PreferenceStore;
import app.util.AppUtils;

import xyz.doikki.videoplayer.util.PlayerUtils;

public class VideoUtils {

    public static String formatDuration(long totalSeconds) {
        // Hours appear only when nonzero: 3725 gives "1:02:05" and 125 gives "02:05". Minutes
        // always take two digits.
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Returns null when there are no streams or none has a non-empty URL. Otherwise the preferred
     * quality order depends on the network type and on a user choice saved in PreferenceStore. The
     * first non-empty URL in list order is the last resort.
     */
    public static String pickStreamUrl(Context context, @NonNull News.VideoInfo info) {
        List<News.VideoStream> streams = info.getVideoStreams();
        if (streams == null || streams.isEmpty()) {
            return null;
        }
        // quality 3 = 720p, 2 = 360p, 1 = 240p
        if (PlayerUtils.getNetworkType(context) == 3) {
            // Each stream is tested against 3, then 2, then 1 before the loop moves on. So the
            // first stream in list order that has any of these qualities and a URL wins, not the
            // highest quality in the list.
            for (News.VideoStream stream : streams) {
                if ((stream.getQuality() == 3) && !TextUtils.isEmpty(stream.getUrl())) {
                    return stream.getUrl();
                }
                if ((stream.getQuality() == 2) && !TextUtils.isEmpty(stream.getUrl())) {
                    return stream.getUrl();
                }
                if ((stream.getQuality() == 1) && !TextUtils.isEmpty(stream.getUrl())) {
                    return stream.getUrl();
                }
            }
        } else {
            Integer userRatio = PreferenceStore.getInstance(context).getValue("user_selected_video_ratio", Integer.class);
            // A saved choice must match exactly. If no stream has it, the fallback loop below
            // picks the first URL.
            if (userRatio != null) {
                for (News.VideoStream stream : streams) {
                    if ((stream.getQuality() == userRatio) && !TextUtils.isEmpty(stream.getUrl())) {
                        return stream.getUrl();
                    }
                }
            } else {
                // The same per-stream test, in the order 2, 1, 3.
                for (News.VideoStream stream : streams) {
                    if ((stream.getQuality() == 2) && !TextUtils.isEmpty(stream.getUrl())) {
                        return stream.getUrl();
                    }
                    if ((stream.getQuality() == 1) && !TextUtils.isEmpty(stream.getUrl())) {
                        return stream.getUrl();
                    }
                    if ((stream.getQuality() == 3) && !TextUtils.isEmpty(stream.getUrl())) {
                        return stream.getUrl();
                    }
                }
            }
        }
        // fallback: first available
        for (News.VideoStream stream : streams) {
            if (!TextUtils.isEmpty(stream.getUrl())) {
                return stream.getUrl();
            }
        }
        return null;
    }

    public static boolean isWifi(Context context) {
        return AppUtils.getNetworkType(context) == 1;
    }

    public static String resolutionLabel(Integer quality) {
        if (quality != null) {
            if (quality.intValue() == 3) {
                return "720p";
            } else if (quality.intValue() == 2) {
                return "360p";
            } else if (quality.intValue() == 1) {
                return "240p";
            }
        }
        return "";
    }

    public static int getSavedInt(Context context, String key, int defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sharedPref = context.getSharedPreferences("com.solnevel.android.base.view.VideoPlayer", Context.MODE_PRIVATE);
            return sharedPref.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static void removeSaved(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sharedPref = context.getSharedPreferences("com.solnevel.android.base.view.VideoPlayer", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public static void saveInt(Context context, String key, int value) {
        // Values of 1000 or less are not written, so saveInt(ctx, key, 800) leaves any earlier
        // value in place. An empty key is also ignored.
        if (!TextUtils.isEmpty(key) && value > 1000) {
            SharedPreferences sharedPref = context.getSharedPreferences("com.solnevel.android.base.view.VideoPlayer", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static String formatPosition(long positionMillis) {
        // Milliseconds are truncated to whole seconds, so 61999 gives "01:01".
        return formatDuration(positionMillis / 1000);
    }

}
