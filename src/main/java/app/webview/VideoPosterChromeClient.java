/*
 * WebView chrome client that supplies an app drawable as the default poster shown for HTML video.
 * If decoding throws, it falls back to the platform's default poster.
 */
package app.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;

import com.solnevel.lottery.R;

public class VideoPosterChromeClient extends WebChromeClient {
    private Context context;

    public VideoPosterChromeClient(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        try{
            // The application context's resources are used instead of the stored context's. If
            // decodeResource returns null without throwing, that null is returned and the fallback
            // is skipped.
            return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_video_poster);
        } catch (Exception e) {}
        return super.getDefaultVideoPoster();
    }
}
