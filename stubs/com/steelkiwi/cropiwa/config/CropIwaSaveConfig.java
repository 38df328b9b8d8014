// Stand-in for CropIwa (com.steelkiwi:cropiwa, not served by the registries): how a crop is saved
// (format, quality, destination).
package com.steelkiwi.cropiwa.config;

import android.graphics.Bitmap;
import android.net.Uri;

public class CropIwaSaveConfig {

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int quality = 90;
    private Uri dstUri;

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getQuality() {
        return quality;
    }

    public Uri getDstUri() {
        return dstUri;
    }

    public static class Builder {

        private final CropIwaSaveConfig config = new CropIwaSaveConfig();

        public Builder(Uri dstUri) {
            config.dstUri = dstUri;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            config.compressFormat = format;
            return this;
        }

        public Builder setQuality(int quality) {
            config.quality = quality;
            return this;
        }

        public Builder setDstUri(Uri dstUri) {
            config.dstUri = dstUri;
            return this;
        }

        public CropIwaSaveConfig build() {
            return config;
        }
    }
}
