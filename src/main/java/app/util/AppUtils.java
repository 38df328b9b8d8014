package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.android.uikit.SolnevelToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * General helpers shared by the app: sizes, keyboard, network type, package checks, the
 * User-Agent, number and time formats, and the way back to the main screen.
 */
public final class AppUtils {

    /** Extra naming the tab the main screen selects (0 home, 1 groups, 2 points, 3 services). */
    public static final String EXTRA_MAIN_TAB = "tab";
    /** Extra naming the sub-tab inside the selected main tab. */
    public static final String EXTRA_MAIN_SUB_TAB = "sub_tab";

    /** Network types returned by getNetworkType. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static final String META_AGENT_APP = "com.solnevel.android.base.AGENT_APP";
    private static final int GRADIENT_START = 0xFFFFB300;
    private static final int GRADIENT_END = 0xFFFF5722;

    private static String userAgentPrefix = "";

    private AppUtils() {
    }

    // ---- sizes ----

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** The usable display size (without system decorations). */
    public static Point getDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /** The full display size, including system decorations. */
    public static Point getRealDisplaySize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(point);
        } else {
            point = getDisplaySize(context);
        }
        return point;
    }

    // ---- activities ----

    /** The activity behind a context, through any wrappers; null if there is none. */
    public static Activity unwrapActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return unwrapActivity(context);
    }

    public static Activity activityOf(View view) {
        return view == null ? null : unwrapActivity(view.getContext());
    }

    public static void setKeepScreenOn(Activity activity, boolean keepOn) {
        if (activity == null) {
            return;
        }
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Opens the main screen on its first (home) tab. */
    public static void openHome(Context context) {
        openMain(context, 0, -1);
    }

    /** Opens the main screen as it was (its home tab when it starts anew). */
    public static void openHomepage(Context context) {
        openMain(context, -1, -1);
    }

    /** Opens the main screen on the tab. */
    public static void openTab(Context context, int tab) {
        openMain(context, tab, -1);
    }

    /** Opens the main screen on the tab, and its sub tab when given. */
    public static void openMainTab(Context context, int tab, Integer subTab) {
        openMain(context, tab, subTab == null ? -1 : subTab);
    }

    private static void openMain(Context context, int tab, int subTab) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (tab >= 0) {
            intent.putExtra(EXTRA_MAIN_TAB, tab);
        }
        if (subTab >= 0) {
            intent.putExtra(EXTRA_MAIN_SUB_TAB, subTab);
        }
        context.startActivity(intent);
    }

    /** Adds a SolnevelToast on top of the activity's content and returns it. */
    public static SolnevelToast showSolnevelToast(Activity activity) {
        SolnevelToast toast = new SolnevelToast(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            content.addView(toast, lp);
        }
        return toast;
    }

    // ---- keyboard ----

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Sets this window's brightness, 0 to 255; a negative value gives the system setting back.
     */
    public static void setBrightness(Activity activity, int brightness) {
        android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness < 0 ? -1f : Math.min(brightness, 255) / 255f;
        activity.getWindow().setAttributes(params);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboardForView(activity, view);
    }

    public static void hideKeyboardForView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- device and packages ----

    /** NETWORK_WIFI (1), NETWORK_MOBILE (2) or NETWORK_NONE (0). */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        return NETWORK_NONE;
    }

    /** True when the package is installed and enabled. */
    public static boolean isPackageEnabled(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getInstallerPackage(Context context) {
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** An agent build declares the manifest meta-data com.solnevel.android.base.AGENT_APP = true. */
    public static boolean isAgentApp(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null && meta.getBoolean(META_AGENT_APP, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's version name, or null when the package is not found. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String appKey;

    /** The build's key (e.g. "release", or a test build's name); null when none was set. */
    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    /** Opens the store page of the given package. */
    public static void openAppStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static boolean isChinese() {
        return isChineseLocale();
    }

    /** Shows the keyboard for the focused view of the activity. */
    public static void showKeyboard(Activity activity) {
        if (activity != null) {
            showKeyboard(activity.getCurrentFocus());
        }
    }

    /** Shows the keyboard when it is hidden and hides it when it is shown. */
    public static void toggleKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 0);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    /** Title and message with an OK button; a null title is left out. */
    /**
     * Two buttons: the left (negative) one and the right (positive) one, each with its listener
     * (null only dismisses).
     */
    public static void showTwoButtonDialog(Context context, boolean cancelable, String title, String message,
                                           String negativeText, String positiveText,
                                           android.content.DialogInterface.OnClickListener positiveListener,
                                           android.content.DialogInterface.OnClickListener negativeListener) {
        app.helper.DialogHelper.showDialog(context, cancelable, title, message, positiveText, negativeText,
                positiveListener, negativeListener);
    }

    public static void showMessageDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Asks whether to call the number (message and optional title), then opens the dialer. type and
     * the listener are passed on for the caller's own bookkeeping (the listener runs on OK).
     */
    public static void showCallDialog(Context context, String message, String title, String phoneNumber, int type,
                                      android.content.DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) {
                        listener.onClick(d, w);
                    }
                    try {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static boolean isChineseLocale() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    // ---- user agent and urls ----

    public static void setUserAgentPrefix(String prefix) {
        userAgentPrefix = prefix == null ? "" : prefix;
    }

    /** "<prefix>/<versionName> (Android <release>; <model>; <language>)". */
    public static String buildUserAgent(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return String.format(Locale.US, "%s/%s (Android %s; %s; %s)", userAgentPrefix,
                version == null ? "" : version, Build.VERSION.RELEASE, Build.MODEL,
                Locale.getDefault().toLanguageTag());
    }

    /** True when host is domain or one of its sub-domains. */
    public static boolean matchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        domain = domain.toLowerCase(Locale.US);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Asks the image server for a resized copy: appends the width and height (0 = free) as
     * query parameters unless the url has them already.
     */
    public static String appendDefaultImageSize(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || !uri.getScheme().startsWith("http")
                || uri.getQueryParameter("w") != null || uri.getQueryParameter("h") != null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        if (width > 0) {
            builder.appendQueryParameter("w", String.valueOf(width));
        }
        if (height > 0) {
            builder.appendQueryParameter("h", String.valueOf(height));
        }
        return builder.build().toString();
    }

    // ---- rating ----

    /** Asks the user to get the latest version of the app from the store. */
    public static void showRatePrompt(Context context) {
        showRateDialog(context, null, null);
    }

    public static void showRateDialog(Context context, String title, String message) {
        Activity activity = unwrapActivity(context);
        if (activity == null || activity.isFinishing()) {
            openStore(context);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title != null ? title : activity.getString(com.solnevel.lottery.R.string.core_rate_title))
                .setMessage(message != null ? message : activity.getString(com.solnevel.lottery.R.string.core_rate_message))
                .setPositiveButton(android.R.string.ok, (d, w) -> openStore(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Asks whether to call the number, then opens the dialer with it. The label names the place
     * the call is asked from (analytics).
     */
    public static void showCallPrompt(Context context, String phoneNumber, String label) {
        Activity activity = unwrapActivity(context);
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(phoneNumber)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void openStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    // ---- text ----

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The address form's name for isValidEmail. */
    public static boolean isEmailPattern(String email) {
        return isValidEmail(email);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 1 -> "1st", 2 -> "2nd", 11 -> "11th", 23 -> "23rd". */
    public static String ordinalSuffix(int n) {
        int mod100 = Math.abs(n) % 100;
        int mod10 = Math.abs(n) % 10;
        String suffix;
        if (mod100 >= 11 && mod100 <= 13) {
            suffix = "th";
        } else if (mod10 == 1) {
            suffix = "st";
        } else if (mod10 == 2) {
            suffix = "nd";
        } else if (mod10 == 3) {
            suffix = "rd";
        } else {
            suffix = "th";
        }
        return n + suffix;
    }

    /** 999 -> "999", 1200 -> "1.2K", 3400000 -> "3.4M". */
    public static String formatCountShort(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return trimZero(count / 1000.0) + "K";
        }
        return trimZero(count / 1000000.0) + "M";
    }

    /** With shorten, large counts use the K/M form; otherwise the plain number. */
    public static String formatCount(long count, boolean shorten) {
        return shorten ? formatCountShort(count) : String.valueOf(count);
    }

    /** The int counts of the news models, as formatCountShort(long). */
    public static String formatCountShort(int count) {
        return formatCountShort((long) count);
    }

    public static String formatCount(int count, boolean shorten) {
        return formatCount((long) count, shorten);
    }

    private static String trimZero(double value) {
        String s = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** Milliseconds as "mm:ss". */
    public static String formatMinutesSeconds(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Milliseconds as "ss.S" seconds with one decimal, e.g. 12345 -> "12.3". */
    public static String formatTimeWithMillis(long millis) {
        long m = Math.max(0, millis);
        return String.format(Locale.US, "%02d.%d", m / 1000, (m % 1000) / 100);
    }

    // ---- drawing ----

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** Paints the text with a horizontal gradient (highlighted names). */
    public static void applyGradient(TextView textView) {
        if (textView == null) {
            return;
        }
        float width = textView.getPaint().measureText(textView.getText().toString());
        Shader shader = new LinearGradient(0, 0, Math.max(1f, width), 0,
                GRADIENT_START, GRADIENT_END, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    public static void clearGradient(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.getPaint().setShader(null);
        textView.invalidate();
    }

    /** Puts the text on the clipboard as plain text; null is ignored. */
    public static void copyToClipboard(android.content.Context context, String text) {
        if (text == null) {
            return;
        }
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
        }
    }

    /** The digits of the text, in order; null or no digits gives "". */
    public static String digitsOnly(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /**
     * The digits in groups of four separated by spaces. Style 1 (account and card numbers)
     * groups from the left, "1234567890" -> "1234 5678 90"; style 2 (phone numbers) groups from
     * the right, "13812345678" -> "138 1234 5678". Null or no digits gives "".
     */
    public static String groupDigits(String number, int style) {
        String digits = digitsOnly(number);
        StringBuilder out = new StringBuilder(digits.length() + digits.length() / 4);
        int head = style == 2 ? digits.length() % 4 : 0;
        for (int i = 0; i < digits.length(); i++) {
            boolean groupStart = style == 2 ? (i - head) % 4 == 0 : i % 4 == 0;
            if (i > 0 && groupStart) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /**
     * Whether the text reads as a phone number: an optional leading "+", then 6 to 15 digits,
     * which spaces and dashes may separate.
     */
    public static boolean isPhoneNumber(String text) {
        if (text == null) {
            return false;
        }
        String t = text.trim();
        if (!t.matches("\\+?[0-9][0-9 \\-]*")) {
            return false;
        }
        int n = digitsOnly(t).length();
        return n >= 6 && n <= 15;
    }

    /**
     * Deletes the file, or the directory with everything in it. A null or missing file is left
     * alone.
     */
    public static void deleteRecursively(java.io.File file) {
        if (file == null || !file.exists()) {
            return;
        }
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** The page-in transition for a screen that slides in. */
    public static void applyEnterAnimation(Activity activity) {
        activity.overridePendingTransition(com.solnevel.lottery.R.anim.page_in, com.solnevel.lottery.R.anim.page_out);
    }

    /** No transition when a screen that slid in closes or hands over. */
    public static void applyExitAnimation(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    /** A member's name: bold, in the membership colour. */
    public static void applyMemberTextStyle(TextView textView) {
        textView.setTypeface(textView.getTypeface(), android.graphics.Typeface.BOLD);
        textView.setTextColor(0xFFC9A44C);
    }

    /** Undoes applyMemberTextStyle. */
    public static void resetTextStyle(TextView textView) {
        textView.setTypeface(android.graphics.Typeface.create(textView.getTypeface(), android.graphics.Typeface.NORMAL));
        textView.setTextColor(0xFF212121);
    }

    /** Opens the feedback form to report the user whose page is shown. */
    public static void report(Activity activity) {
        com.solnevel.android.core.feedback.activity.ActivityFeedback.startByCategory(activity, "report_user");
    }
}
