/*
 * Keeps the app's language choice ("zh", "en" or "auto") in shared preferences and turns it into a
 * Locale for contexts and resources. setLanguage saves the choice, applies it to the application
 * context and restarts the process. wrapContext returns a context built with the saved locale.
 * updateConfig pushes an incoming configuration's locale to the application context, but only
 * while the choice is auto. applySavedLocale, setLanguage and applyLocale do nothing when the
 * context already has the target locale.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import java.util.Locale;

public class LocaleUtils {
    /**
     * Filled on the first getPrefs call and reused after that, whichever context later calls pass
     * in.
     */
    private static SharedPreferences prefs;

    @NonNull
    public static Locale getContextLocale(Context context) {
        // On API 24 and later, entry 0 of the locale list is the primary locale; older releases
        // expose only the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
    }
    public static Locale getConfigLocale(Configuration config) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    private static SharedPreferences getPrefs(Context cx) {
        if (prefs == null) prefs = cx.getSharedPreferences("com.solnevel.living.base.utils.PREF_FILE_NAME",
                Context.MODE_PRIVATE);
        return prefs;
    }

    @NonNull
    public static Locale getSavedLocale(Context c) {
        Locale l;
        // An unset key reads as "auto". Any value other than "zh" or "en", such as "auto" or "fr",
        // falls back to the system locale.
        switch (getPref(c, "CURRENT_LANGUAGE", "auto")) {
            case "zh": l = Locale.SIMPLIFIED_CHINESE; break;
            case "en": l = Locale.ENGLISH; break;
            default: l = getSystemLocale();
        }
        return l;
    }

    public static void applySavedLocale(Context cx) {
        if (cx == null) return;
        Locale l = getSavedLocale(cx);
        if (needsUpdate(cx, l)) applyLocale(cx, l);
    }

    // 跟随系统语言时，把配置中的语言应用到ApplicationContext
    public static void updateConfig(Context cx, Configuration config) {
        if (cx == null) return;
        Context c = cx.getApplicationContext();
        if (isAutoLanguage(cx)) {
            Locale l = getConfigLocale(config);
            // Works on a copy, so the Configuration passed in by the caller is left unchanged.
            Configuration cf = new Configuration(config);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cf.setLocale(l);
                LocaleList localeList = new LocaleList(l);
                // LocaleList.setDefault changes the process-wide default list, not just this
                // configuration.
                LocaleList.setDefault(localeList);
                cf.setLocale(l);
                cf.setLocales(localeList);
            }
            else cf.setLocale(l);
            // Only the application context's resources are updated, not those of the context
            // passed in.
            c.getResources().updateConfiguration(cf, c.getResources().getDisplayMetrics());
        }
    }

    public static void restartApp(Context cx) {
        Intent i = cx.getPackageManager().getLaunchIntentForPackage(cx.getPackageName());
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed because cx may be the application context. CLEAR_TASK removes the
        // existing activities, so the launcher activity starts alone.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        cx.startActivity(i);
        // Ends this process right after the launch request, so the relaunched task runs in a new
        // process.
        System.exit(0);
    }

    public static void setLanguage(@NonNull Context c, String language) {
        // Saved first because getSavedLocale reads the value back. savePref commits synchronously,
        // so the value is on disk before restartApp exits the process.
        savePref(c, "CURRENT_LANGUAGE", language);
        Context cx = c.getApplicationContext();
        Locale l = getSavedLocale(c);
        // No restart happens when the chosen language already matches. For example, picking "auto"
        // while the system and the app both show English does nothing.
        if (needsUpdate(cx, l)) {
            applyLocale(cx, l);
            restartApp(cx);
        }
    }

    public static void applyLocale(Context c, Locale l) {
        if (needsUpdate(c, l)) {
            Configuration cf = c.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(l);
                LocaleList.setDefault(localeList);
                cf.setLocale(l);
                cf.setLocales(localeList);
                // From here c refers to the new configuration context, so the display metrics and
                // updateConfiguration below use its resources, not the caller's.
                c = c.createConfigurationContext(cf);
            }
            else cf.setLocale(l);
            DisplayMetrics dm = c.getResources().getDisplayMetrics();
            c.getResources().updateConfiguration(cf, dm);
        }
    }

    // 返回使用已保存语言的Context
    public static Context wrapContext(Context c) {
        Resources res = c.getResources();
        Configuration cf = res.getConfiguration();
        Locale l = getSavedLocale(c);
        // Both branches return a new configuration context; only the API 24+ branch also sets the
        // process default locale list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cf.setLocale(l);
            LocaleList localeList = new LocaleList(l);
            LocaleList.setDefault(localeList);
            cf.setLocale(l);
            cf.setLocales(localeList);
            c = c.createConfigurationContext(cf);
        }
        else {
            cf.setLocale(l);
            c = c.createConfigurationContext(cf);
        }
        return c;
    }

    public static String getPref(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    @NonNull
    public static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().locale;
    }

    public static boolean isAutoLanguage(Context context) {
        return "auto".equals(getPref(context, "CURRENT_LANGUAGE", "auto"));
    }

    public static boolean isChinese(Context context) {
        // The language code is lowercased before checking, so a zh_CN locale yields true.
        return getContextLocale(context).getLanguage().toLowerCase().contains("zh");
    }

    public static boolean needsUpdate(Context c, Locale l) {
        // A null locale never needs an update. Locale.equals also compares the country, so a
        // context in en_US against Locale.ENGLISH ("en") counts as different.
        return l != null && !getContextLocale(c).equals(l);
    }

    @SuppressLint("ApplySharedPref")
    public static void savePref(Context context, String key, String value) {
        // commit writes synchronously, unlike apply; the annotation silences the lint warning
        // about that.
        getPrefs(context).edit().putString(key, value).commit();
    }
}
