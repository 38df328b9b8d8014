// Stand-in for Google Mobile Ads (AdMob): the SDK's full-screen ad activity (never started by the stand-in).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
