/*
 * Encrypts through the standard JCE Cipher, using a key, a parameter spec and the algorithm held
 * in a shared CipherData. from() stores the plaintext in that data object and returns this for
 * chaining. to() builds a fresh Cipher in ENCRYPT_MODE, encrypts the stored plaintext, writes the
 * ciphertext back into the same CipherData and then returns it. A later Decryptor on that instance
 * can therefore read the ciphertext without it being passed in again.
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

import app.util3.ByteArrays;

public class Encryptor implements EncryptTransform {
    public final Key key;
    public final AlgorithmParameterSpec params;
    public final CipherData data;

    public Encryptor(Key key, CipherData data, AlgorithmParameterSpec params) {
        this.key = key;
        this.params = params;
        this.data = data;
    }

    private void encrypt() throws CryptoException {
        try {
            Cipher cipher = Cipher.getInstance(this.data.getAlgorithm().getTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, this.key, this.params);
            final byte[] content = data.getPlaintext();
            final byte[] encrypted = cipher.doFinal(content);
            // The result is stored in the shared data rather than returned, so to() has to read it
            // back afterwards.
            data.setCiphertext(encrypted);
        } catch (NoSuchAlgorithmException
                | NoSuchPaddingException
                | InvalidKeyException
                | InvalidAlgorithmParameterException
                | BadPaddingException
                | IllegalBlockSizeException e) {
            // Only the exception message survives; the JCE exception itself is not chained.
            throw new CryptoException("Fail to encrypt: " + e.getMessage());
        }
    }

    @Override
    public Encryptor from(byte[] buf) throws CryptoException {
        data.setPlaintext(ByteArrays.copyOrEmpty(buf));
        return this;
    }

    @Override
    public byte[] to() throws CryptoException {
        encrypt();
        // The returned array comes through the getter, which wraps it in ByteArrays.copyOrEmpty,
        // rather than the local array from encrypt().
        return data.getCiphertext();
    }
}
