package crypto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;

import javax.crypto.SecretKey;

import app.payment2.KeyStoreManager;
import app.payment2.SymmetricCipher;

/**
 * Biometric payment: the payment PIN is kept on the device, encrypted with a key in the key
 * store, and released only after the user passes the device's biometric prompt. The PIN is still
 * verified by the server on every payment. Whether it is switched on is kept by CryptoSession,
 * so logout (CryptoCleaner) switches it off and drops the stored PIN.
 */
public final class CryptoManager {

    private static final String KEY_PASSWORD = "encrypted_password";
    private static final String KEY_ALIAS = "PAYMENT_PASSWORD_KEY";

    /**
     * Result of a biometric prompt: the stored PIN, a request to type it instead, or cancel.
     */
    public interface AuthCallback {
        void onAuthenticated(String rawPassword);

        void onUsePassword();

        void onCancel();
    }

    /**
     * Result of switching biometric payment on with a PIN.
     */
    public interface ResultCallback {
        void onSuccess(String encodedPassword);

        void onCancel();
    }

    private final Context context;

    private CryptoManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CryptoManager getInstance(Context context) {
        return new CryptoManager(context);
    }

    /**
     * True when the device has biometric hardware with an enrolled biometric.
     */
    public static boolean isSupported(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            return manager != null && manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        }
        return false;
    }

    public static boolean isEnabled(Context context) {
        return CryptoSession.isEnabled(context) && !TextUtils.isEmpty(CryptoSession.prefs(context).getString(KEY_PASSWORD, null));
    }

    public static void setEnabled(Context context, boolean enabled) {
        CryptoSession.setEnabled(context, enabled);
    }

    /**
     * Stores the PIN encrypted; an empty PIN is not stored.
     */
    public static void savePassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        String encrypted = new SymmetricCipher(KeyStoreManager.Defaults.transformation)
                .encryptWithIv(password, key(context));
        if (!TextUtils.isEmpty(encrypted)) {
            CryptoSession.prefs(context).edit().putString(KEY_PASSWORD, encrypted).apply();
        }
    }

    /**
     * Switches biometric payment off and drops the stored PIN.
     */
    public static void clear(Context context) {
        CryptoCleaner.clear(context);
    }

    static String loadPassword(Context context) {
        String encrypted = CryptoSession.prefs(context).getString(KEY_PASSWORD, null);
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        return new SymmetricCipher(KeyStoreManager.Defaults.transformation).decrypt(encrypted, key(context));
    }

    private static SecretKey key(Context context) {
        KeyStoreManager keyStore = new KeyStoreManager(context);
        return keyStore.hasKey(KEY_ALIAS) ? keyStore.getKey2(KEY_ALIAS, null) : keyStore.createKey(KEY_ALIAS, null);
    }

    /**
     * Shows the biometric prompt and hands back the stored PIN. Without a stored PIN, or without
     * a prompt on this device, the user is asked to type the PIN.
     */
    public void authenticate(Activity activity, AuthCallback callback) {
        if (!isEnabled(context)) {
            callback.onUsePassword();
            return;
        }
        prompt(activity, new Runnable() {
            @Override
            public void run() {
                String password = loadPassword(context);
                if (TextUtils.isEmpty(password)) {
                    callback.onUsePassword();
                } else {
                    callback.onAuthenticated(password);
                }
            }
        }, callback::onUsePassword, callback::onCancel);
    }

    /**
     * Switches biometric payment on: the user passes the prompt once, then the PIN is stored.
     */
    public void enable(Activity activity, String password, ResultCallback callback) {
        if (TextUtils.isEmpty(password) || !isSupported(context)) {
            callback.onCancel();
            return;
        }
        prompt(activity, () -> {
            savePassword(context, password);
            setEnabled(context, true);
            callback.onSuccess(CryptoSession.prefs(context).getString(KEY_PASSWORD, null));
        }, callback::onCancel, callback::onCancel);
    }

    private void prompt(Activity activity, Runnable onSuccess, Runnable onUsePassword, Runnable onCancel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            onUsePassword.run();
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(activity.getString(com.solnevel.lottery.R.string.password_title))
                .setNegativeButton(activity.getString(com.solnevel.lottery.R.string.use_payment_pin),
                        activity.getMainExecutor(), (dialog, which) -> onUsePassword.run())
                .build();
        prompt.authenticate(new CancellationSignal(), activity.getMainExecutor(),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        onSuccess.run();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        onCancel.run();
                    }
                });
    }
}
