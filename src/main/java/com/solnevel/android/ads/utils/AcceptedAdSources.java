/*
 * Builds the comma-separated list of ad source ids that is sent to the ad server. It holds back
 * source 2 for thirty minutes after an error with code 1002 is recorded, and adds source 4 only
 * when Huawei services are available. recordTooFrequentError stores the error time in a static
 * field and in shared preferences. canRetryFacebook reads preferences only while the static field
 * is 0, so the pause lasts past a process restart.
 */
package com.solnevel.android.ads.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.ads.AdError;

import java.util.HashSet;
import java.util.Set;

import app.services.MobileServiceAvailability;
import app.util.AppUtils;

public class AcceptedAdSources {
    private static SharedPreferences preferences;
    /**
     * 60 × 1000 × 30 = 1,800,000 milliseconds.
     */
    private static final long THIRTY_MINUTES = 60 * 1000 * 30;
    /**
     * 0 means no error time is known yet, so canRetryFacebook reads preferences again on its next
     * call.
     */
    private static long lastFacebookErrorTime = 0;

    public static String buildAcceptSources(@NonNull Context context) {
        // ids of the ad sources this client accepts
        Set<Integer> acceptList = new HashSet<>();
        acceptList.add(1);
        acceptList.add(3);
        acceptList.add(5);
        acceptList.add(6);
        if (canRetryFacebook(context)) {
            acceptList.add(2);
        }
        if (MobileServiceAvailability.getInstance().isHuaweiAvailable()) {
            acceptList.add(4);
        }

        // The ids come out in HashSet iteration order, not in the order of the add calls.
        return TextUtils.join(",", acceptList);
    }

    /**
     * Same as buildAcceptSources.
     */
    public static String get(@NonNull Context context) {
        return buildAcceptSources(context);
    }

    private static boolean canRetryFacebook(Context context) {
        if (!isFacebookInstalled(context)) return false;
        // Example: an error stored at 1,000,000 ms gives false at 2,000,000, because the gap of
        // 1,000,000 is under 1,800,000. From 2,800,000 on it gives true.
        if (lastFacebookErrorTime == 0) {
            if (preferences == null) {
                preferences = context.getSharedPreferences("last_facebook_too_frequently_ad_error", Context.MODE_PRIVATE);
            }
            lastFacebookErrorTime = preferences.getLong("timestamp", 0);
            // A stored time later than now, as after the device clock is set back, is dropped, so
            // source 2 is not held back because of it.
            if (lastFacebookErrorTime > System.currentTimeMillis()) lastFacebookErrorTime = 0;
        }
        //在最后一次错误大于30min后，重新开始向Facebook获取广告
        return (System.currentTimeMillis() - lastFacebookErrorTime >= THIRTY_MINUTES);
    }

    /**
     * Only error code 1002 is recorded, and other codes leave the pause unchanged. It writes the
     * same preferences file and key that canRetryFacebook reads.
     */
    public static void recordTooFrequentError(Context context, AdError error) {
        if (error.getErrorCode() == 1002) {
            lastFacebookErrorTime = System.currentTimeMillis();
            if (preferences == null) {
                preferences = context.getSharedPreferences("last_facebook_too_frequently_ad_error", Context.MODE_PRIVATE);
            }
            preferences.edit().putLong("timestamp", lastFacebookErrorTime).apply();
        }
    }

    private static boolean isFacebookInstalled(Context context) {
        return AppUtils.isPackageEnabled(context, "com.facebook.katana");
    }
}
