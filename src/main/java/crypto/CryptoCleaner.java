package crypto;

import android.content.Context;

/**
 * Removes what the biometric payment store keeps for the signed-in user (run at logout).
 */
public final class CryptoCleaner {

    private CryptoCleaner() {
    }

    public static void clear(Context context) {
        CryptoSession.prefs(context).edit().clear().apply();
    }
}
