/*
 * Decrypts through the standard JCE Cipher, using the key, the parameter spec and the algorithm
 * stored in a shared CipherData. from() writes the ciphertext into that CipherData and returns
 * this, so calls can be chained as from(bytes).to(). to() does all the work: it builds a new
 * Cipher on every call and decrypts whatever ciphertext the data object holds at that moment.
 */
package app.crypto2;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Decryptor implements DecryptTransform {
    public final Key key;
    public final AlgorithmParameterSpec params;
    public final CipherData data;

    public Decryptor(Key key, CipherData data, AlgorithmParameterSpec params) {
        this.key = key;
        this.params = params;
        this.data = data;
    }

    private byte[] decrypt() throws CryptoException {
        try {
            // The transformation string comes from the CipherData's algorithm, which stays UNKNOWN
            // unless setAlgorithm was called first.
            Cipher cipher = Cipher.getInstance(data.getAlgorithm().getTransformation());
            cipher.init(Cipher.DECRYPT_MODE, key, params);
            final byte[] ciphertext = data.getCiphertext();
            return cipher.doFinal(ciphertext);
        } catch (NoSuchAlgorithmException
                | NoSuchPaddingException
                | InvalidKeyException
                | InvalidAlgorithmParameterException
                | BadPaddingException
                | IllegalBlockSizeException e) {
            // Only the message of the JCE exception is carried over; the original exception is not
            // attached as the cause.
            throw new CryptoException("Fail to decrypt: " + e.getMessage());
        }
    }

    @Override
    public Decryptor from(byte[] content) throws CryptoException {
        // This changes the shared CipherData, so any other object holding the same instance sees
        // the new ciphertext.
        data.setCiphertext(content);
        return this;
    }

    @Override
    public byte[] to() throws CryptoException {
        return decrypt();
    }
}
