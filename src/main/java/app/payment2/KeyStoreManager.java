/*
 * Creates and looks up AES secret keys by alias, choosing the store by API level. From API 23,
 * keys are generated inside the Android Keystore; below it, they are generated in software and
 * kept in a file keystore in the app's files directory. createKey and getKey2 pick the path
 * through usesFileKeyStore, while hasKey on older devices checks the Android Keystore first and
 * then the file. Both KeyStore objects are created lazily and cached on the instance. Failures are
 * swallowed, so callers get null or false instead of exceptions.
 */
package app.payment2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyStoreManager {

    /**
     * Protects the keystore file as a whole; each entry is protected by the password in its
     * config.
     */
    private static final char[] DEFAULT_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray();

    private KeyStore fileKeyStore;
    private KeyStore androidKeyStore;
    private final Context context;
    /**
     * This alias names the keystore file, not a key.
     */
    private String alias = "keystore";
    private char[] password = DEFAULT_PASSWORD;
    private final File keystoreFile;

    public KeyStoreManager(@NonNull Context context) {
        this.context = context;
        keystoreFile = new File(context.getFilesDir(), alias);
    }

    /**
     * The Android Keystore is loaded without a stream; the KeyStore object is reused, but load
     * runs on every call.
     */
    private KeyStore loadAndroidKeyStore() throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException {

        if (androidKeyStore == null) {
            androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
        }
        androidKeyStore.load(null);
        return androidKeyStore;
    }

    /**
     * Loads the file keystore once per manager. An absent file gives an empty store; otherwise the
     * file is read with the store password.
     */
    private KeyStore loadFileKeyStore() throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException {
        if (fileKeyStore == null) {
            fileKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            if (!keystoreFile.exists()) {
                fileKeyStore.load(null);
            } else {
                try (FileInputStream in = new FileInputStream(keystoreFile)) {
                    fileKeyStore.load(in, password);
                }
            }
        }
        return fileKeyStore;
    }

    /**
     * Generates the key in software for the pre-API 23 path. The key exists only in memory until
     * createAndStoreKey saves it.
     */
    private SecretKey createSoftwareKey(KeySpecConfig config) throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance(config.algorithm);
        generator.init(config.keySize);
        return generator.generateKey();
    }

    /**
     * Generates the key inside the Android Keystore with the config's alias, modes and padding.
     * Any generator failure returns null.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private SecretKey createHardwareKey(KeySpecConfig config) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance(config.algorithm,
                                                              "AndroidKeyStore");
            KeyGenParameterSpec spec = buildKeySpec(config);
            generator.init(spec);
            return generator.generateKey();
        } catch (NoSuchAlgorithmException
                | NoSuchProviderException
                | InvalidAlgorithmParameterException ignored) {
        }

        return null;
    }

    /**
     * Generates a software key and adds it to the file keystore under the config's alias and entry
     * password. It then rewrites the whole file with the store password. The key is returned only
     * if the save succeeded; otherwise the result is null.
     */
    private SecretKey createAndStoreKey(KeySpecConfig config) {
        try {
            SecretKey key = createSoftwareKey(config);
            KeyStore.SecretKeyEntry entry = new KeyStore.SecretKeyEntry(key);

            KeyStore keyStore = loadFileKeyStore();
            keyStore.setEntry(config.alias, entry, new KeyStore.PasswordProtection(config.password));
            try (FileOutputStream out = new FileOutputStream(keystoreFile)) {
                keyStore.store(out, password);
            }
            return key;
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException |
                IOException ignored) {
        }

        return null;
    }

    /**
     * Android Keystore entries take no password, so null is passed. A missing alias or any load
     * failure gives null.
     */
    private SecretKey getAndroidKey(@NonNull String alias) {
        SecretKey key = null;
        try {
            KeyStore keyStore = loadAndroidKeyStore();
            key = ((SecretKey) keyStore.getKey(alias, null));
        } catch (KeyStoreException | CertificateException | IOException |
                NoSuchAlgorithmException | UnrecoverableEntryException ignored) {
        }
        return key;
    }

    /**
     * password is the entry password given when the key was stored. A wrong password, a missing
     * alias or a load error gives null.
     */
    private SecretKey getFileKey(@NonNull String alias, char[] password) {
        SecretKey key = null;
        try {
            KeyStore keyStore = loadFileKeyStore();

            key = ((SecretKey) keyStore.getKey(alias, password));
        } catch (KeyStoreException | CertificateException | IOException |
                NoSuchAlgorithmException | UnrecoverableEntryException ignored) {
        }

        return key;
    }

    /**
     * The Android Keystore only allows the key to be used with the block mode and padding set
     * here. They must therefore match the transformation later passed to Cipher.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private KeyGenParameterSpec buildKeySpec(KeySpecConfig config) {
        return new KeyGenParameterSpec.Builder(config.alias,
                                               KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(config.keySize)
                .setBlockModes(config.blockModes)
                .setEncryptionPaddings(config.encryptionPaddings)
                .build();
    }

    /**
     * Defaults to 256-bit AES with CBC and PKCS7 padding, matching Defaults.transformation used by
     * SymmetricCipher.
     */
    public SecretKey createKey(@NonNull String alias, char[] password) {
        KeySpecConfig config = new KeySpecConfig.Builder()
                .alias(alias)
                .password(password)
                .keySize(256)
                .algorithm("AES")
                .blockModes("CBC")
                .encryptionPaddings("PKCS7Padding")
                .build();

        return createKey(config);
    }

    public SecretKey createKey(@NonNull KeySpecConfig config) {
        if (usesFileKeyStore()) {
            return createAndStoreKey(config);
        }

        return createHardwareKey(config);
    }

    /**
     * The password only matters for the file keystore; the Android Keystore lookup ignores it.
     */
    public SecretKey getKey2(@NonNull String alias, char[] password) {
        if (usesFileKeyStore()) {
            return getFileKey(alias, password);
        }

        return getAndroidKey(alias);
    }

    /**
     * Below API 23, the Android Keystore is checked first and the file keystore second; from API
     * 23, only the Android Keystore is checked. A load error gives false, which makes CardUtils
     * create a new key.
     */
    public boolean hasKey(@NonNull String alias) {
        try {
            if (usesFileKeyStore()) {
                KeyStore keyStore = loadAndroidKeyStore();
                boolean result = containsKey(alias, keyStore);
                if (!result) {
                    keyStore = loadFileKeyStore();
                    result = containsKey(alias, keyStore);
                }
                return result;
            } else {
                KeyStore keyStore = loadAndroidKeyStore();
                return containsKey(alias, keyStore);
            }
        } catch (KeyStoreException | CertificateException | IOException |
                NoSuchAlgorithmException ignored) {
        }

        return false;
    }

    /**
     * A null store reports no key, and isKeyEntry is false for certificate-only entries.
     */
    private boolean containsKey(@NonNull String alias, KeyStore keyStore) throws KeyStoreException {
        return keyStore != null && keyStore.isKeyEntry(alias);
    }

    // before API 23 keys are kept in a password-protected file keystore
    private boolean usesFileKeyStore() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * Holds the shared transformation string, which must agree with the CBC mode and PKCS7 padding
     * set in createKey.
     */
    public static class Defaults {
        public static String transformation = "AES/CBC/PKCS7Padding";
    }
}
