package helper;

import android.content.Context;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.lottery.R;

import java.util.Locale;

import app.user.UserCache;

/**
 * Small helpers of the umbrella screens: prices, remaining rental time, and whether the signed-in
 * user is a member of the umbrella staff.
 */
public final class AppHelper {

    private AppHelper() {
    }

    /** "S$2.50": the app's currency prefix and two decimals. */
    public static String formatPrice(Context context, double amount) {
        return context.getString(R.string.amountPrefix) + String.format(Locale.US, "%.2f", amount);
    }

    /** Remaining seconds as "h:mm:ss"; nothing left gives "0:00:00". */
    public static String formatRemaining(Context context, long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /** Members (umbrella staff) see the cabinet operations. */
    public static boolean isMember(Context context) {
        User user = UserCache.getInstance().getCachedUser();
        return user != null && user.isUmbrellaAdmin();
    }
}
