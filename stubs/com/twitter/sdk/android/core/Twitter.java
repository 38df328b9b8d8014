// Stand-in for Twitter Kit core: plain code, loads nothing, no network.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    public static void initialize(Context context) {
    }
}
