/*
 * Mutable holder for one cipher operation: the algorithm, the plaintext and the ciphertext.
 * Encryptor and Decryptor both read and write a shared instance, so whichever of them writes last
 * decides what the other sees.
 */
package app.crypto2;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;

import app.util3.ByteArrays;

public class CipherData {
    /**
     * UNKNOWN until setAlgorithm is called; its getTransformation() value is the name handed to
     * Cipher.getInstance.
     */
    public CipherAlg algorithm = CipherAlg.UNKNOWN;
    /**
     * Both byte fields are public, so direct assignment skips the ByteArrays.copyOrEmpty step that
     * the setters and getters apply.
     */
    public byte[] ciphertext;
    public byte[] plaintext;

    public CipherAlg getAlgorithm() {
        return algorithm;
    }

    public byte[] getCiphertext() {
        return ByteArrays.copyOrEmpty(ciphertext);
    }

    public byte[] getPlaintext() {
        return ByteArrays.copyOrEmpty(plaintext);
    }

    public void setAlgorithm(CipherAlg algorithm) {
        this.algorithm = algorithm;
    }

    public void setCiphertext(byte[] cipherText) {
        this.ciphertext = ByteArrays.copyOrEmpty(cipherText);
    }

    public void setPlaintext(byte[] plaintext) {
        this.plaintext = ByteArrays.copyOrEmpty(plaintext);
    }
}
