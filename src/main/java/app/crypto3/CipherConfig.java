/*
 * Bundles a cipher algorithm, a key and a parameter spec, and turns them into encrypt or decrypt
 * transforms. The nested Builder starts from the preferred AES algorithm and derives the parameter
 * spec from an IV according to the chosen algorithm. Its build method refuses to produce a config
 * until both key and spec are set. Because setIv reads the current alg, setAlg must be called
 * before setIv.
 */
package app.crypto3;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

import app.crypto2.CipherData;
import app.crypto2.DecryptTransform;
import app.crypto2.Decryptor;
import app.crypto2.EncryptTransform;
import app.crypto2.Encryptor;
import app.util3.ByteArrays;

public class CipherConfig {

    public final CipherAlg alg;
    public final Key key;
    public final AlgorithmParameterSpec spec;

    public CipherConfig(CipherAlg alg, Key key, AlgorithmParameterSpec spec) {
        this.alg = alg;
        this.key = key;
        this.spec = spec;
    }

    /**
     * Each call makes its own CipherData carrying only the algorithm, so two transforms from one
     * config share the key and spec objects but not their CipherData.
     */
    public EncryptTransform createEncryptor() throws CryptoException {
        final CipherData cipherData = new CipherData();
        cipherData.setAlgorithm(alg);

        return new Encryptor(key, cipherData, spec);
    }
    public DecryptTransform createDecryptor() throws CryptoException {
        final CipherData cipherData = new CipherData();
        cipherData.setAlgorithm(alg);

        return new Decryptor(key, cipherData, spec);
    }
    public static class Builder {
        public CipherAlg alg;
        public Key key;
        public AlgorithmParameterSpec spec;

        public Builder() {
            // Starts from the library's preferred AES algorithm, so setIv succeeds without setAlg
            // only if that algorithm's ordinal is 1 or 2.
            alg = CipherAlg.getPreferredAlg("AES");
        }

        public Builder setAlg(CipherAlg alg) {
            this.alg = alg;
            return this;
        }

        public Builder setKey(Key key) {
            this.key = key;
            return this;
        }

        /**
         * The spec matches alg as it is at this call, and a later setAlg leaves spec unchanged.
         * Any other ordinal, including 0, throws and keeps the previous spec.
         */
        public Builder setIv(byte[] iv) throws CryptoException {
            // algorithm at position 1 takes a plain IV, at position 2 a GCM spec with a 128-bit tag
            switch (alg.ordinal()) {
                case 1:
                    spec = new IvParameterSpec(ByteArrays.copyOrEmpty(iv));
                    break;
                case 2:
                    spec = new GCMParameterSpec(128, ByteArrays.copyOrEmpty(iv));
                    break;
                default:
                    throw new CryptoException("unsupported cipher alg");
            }
            return this;
        }

        public CipherConfig build() throws CryptoException {
            // alg is not checked here; only a missing key or spec aborts, so a builder whose setIv
            // never ran always throws.
            if (key != null && spec != null) {
                return new CipherConfig(alg, key, spec);
            }
            throw new CryptoException("key | parameterSpec cannot be null");
        }
    }

}
