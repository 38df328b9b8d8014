/*
 * Encrypts and decrypts strings with a secret key using a fixed Cipher transformation, or the
 * key's own algorithm when none is set. Encrypted output is Base64 text, optionally prefixed by
 * the Base64 IV and a "]" separator, which is the form decrypt expects. Crypto and I/O errors are
 * swallowed and reported as null from decrypt or an empty string from encrypt.
 */
package app.payment2;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class SymmetricCipher {

    private String algorithm;

    public SymmetricCipher(@NonNull String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Runs the bytes through a CipherOutputStream. close() processes the final block with padding,
     * so the output is complete only after it.
     */
    private byte[] cipherBytes(@NonNull Cipher cipher, @NonNull byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CipherOutputStream cipherOut = new CipherOutputStream(out, cipher);
        cipherOut.write(bytes);
        cipherOut.close();
        return out.toByteArray();
    }

    /**
     * CBC decryption needs the same IV that was used to encrypt, so it is read from the prefix and
     * passed to init.
     */
    public String decrypt(@NonNull String encrypted, @NonNull SecretKey key) {
        String raw = null;
        try {
            String algorithm = this.algorithm == null ? key.getAlgorithm() : this.algorithm;
            Cipher cipher = Cipher.getInstance(algorithm);
            // input is Base64(iv) + "]" + Base64(ciphertext)
            String[] split = encrypted.split("]");
            String iv = split[0];
            String ciphertext = split[1];
            IvParameterSpec ivSpec = new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT));
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            byte[] bytes = Base64.decode(ciphertext, Base64.DEFAULT);
            raw = new String(cipherBytes(cipher, bytes), "UTF-8");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException
                | InvalidAlgorithmParameterException ignored) {
        }
        return raw;
    }

    /**
     * Initialising without parameters makes the cipher pick a fresh IV. Without includeIv, the
     * output lacks the prefix that decrypt needs.
     */
    public String encrypt(@NonNull String raw, @NonNull Key key, boolean includeIv) {
        String encrypted = "";

        try {
            String algorithm = this.algorithm == null ? key.getAlgorithm() : this.algorithm;
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            if (includeIv) {
                encrypted = Base64.encodeToString(cipher.getIV(), Base64.DEFAULT) + "]";
            }

            byte[] ciphertext = cipherBytes(cipher, raw.getBytes("UTF-8"));
            encrypted += Base64.encodeToString(ciphertext, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException ignored) {
        }

        return encrypted;
    }

    public String encryptWithIv(@NonNull String raw, @NonNull SecretKey key) {
        return encrypt(raw, key, true);
    }
}
