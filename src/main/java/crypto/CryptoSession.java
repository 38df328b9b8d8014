/*
 * Keeps the biometric-payment switch as a boolean in a private preferences file that CryptoManager
 * also uses for the encrypted PIN, so CryptoCleaner wiping that file turns both off.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether biometric payment is switched on for the signed-in user. Logout switches it off.
 */
public final class CryptoSession {

    static final String PREFS = "crypto_session";
    private static final String KEY_ENABLED = "biometric_enabled";

    private CryptoSession() {
    }

    static SharedPreferences prefs(Context context) {
        // The application context makes the lookup independent of whichever context the caller
        // passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
