// Stand-in for Facebook Audience Network: the SDK's full-screen ad activity (never started by the stand-in).
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
