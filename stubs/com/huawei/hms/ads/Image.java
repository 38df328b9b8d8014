// Stand-in for Huawei Ads Kit (HMS ads-lite): an image of a native ad.
package com.huawei.hms.ads;

import android.graphics.drawable.Drawable;

public abstract class Image {
    public abstract Drawable getDrawable();
}
