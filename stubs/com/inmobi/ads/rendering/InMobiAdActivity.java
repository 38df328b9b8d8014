// Stand-in for the InMobi Ads SDK: the SDK's full-screen ad activity (never started by the stand-in).
package com.inmobi.ads.rendering;

import android.app.Activity;

public class InMobiAdActivity extends Activity {
}
