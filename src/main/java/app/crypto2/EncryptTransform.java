/*
 * Two-step encryption contract: from() takes the input, to() returns the result.
 */
package app.crypto2;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

public interface EncryptTransform {
    EncryptTransform from(byte[] content) throws CryptoException;

    byte[] to() throws CryptoException;
}
