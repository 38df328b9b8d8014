// Stand-in for Twitter Kit tweet composer: plain code, loads nothing, no network.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    /** Composes the tweet as a plain text share intent. */
    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        /**
         * Always returns a system chooser over a plain share intent, whereas Twitter Kit aims its
         * intent at the Twitter app and falls back to the web compose page when that app is
         * absent.
         */
        public Intent createIntent() {
            StringBuilder sb = new StringBuilder();
            if (text != null) {
                sb.append(text);
            }
            if (url != null) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(url);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(image != null ? "image/jpeg" : "text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image);
            }
            return Intent.createChooser(intent, null);
        }

        public void show() {
            try {
                context.startActivity(createIntent());
            } catch (RuntimeException ignored) {
            }
        }
    }
}
