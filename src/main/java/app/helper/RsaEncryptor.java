/*
 * Encrypts text with a fixed RSA public key and returns the result as Base64. Card data is first
 * turned into JSON and then encrypted the same way.
 */
package app.helper;

import android.util.Base64;

import app.util.JsonUtils;

import com.solnevel.android.restfulapi.payment.model.CardData;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    public static String encrypt(String content) {
        try {
            // The key is an X.509 SubjectPublicKeyInfo structure stored as Base64.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjTWRulV4Ho1R2wypS0xTN1wppVXOo9Ingx6o5wgY66fXnW13L33BcvnimfBwXz/2Tt4ok2bm9bBtpmjFnj6pT+0LLvSRrWOD10cqHCyKiWlrLqyALSGPSxQQ6JHTC5XG5vP6aN2dKVGReZu2eUV99EWitBfX3E1abMCCtF37BL6E0h8WJD1xJcK8jaq0KA6ehxJQFlc2dBVoy2xWOGJLJw/SJqxiZH/czrs6gIqDDecpqh9luQiZCQbnHGy1IRHsqmJm4L6QjkQ+mXAsf4I7i/6ak/Va2ySN0+1KRuWurmMts3YKQ4LXB4hSzlfsECds6URAq04LXx0wZS6q0Ftk1wIDAQAB", Base64.DEFAULT));
            final PublicKey keyPublic = KeyFactory.getInstance("RSA").generatePublic(keySpec);
            // With PKCS#1 v1.5 padding, the input can be at most the key's byte length minus 11
            // bytes. Longer text fails and makes the method return null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
            byte[] encryptedBytes = cipher.doFinal(content.getBytes(Charset.forName("UTF-8")));
            // Base64.DEFAULT wraps lines and adds a trailing newline to the output.
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptCardData(CardData cardData) {
        // A null card gives null without encrypting.
        return cardData != null ? encrypt(JsonUtils.toJson(cardData)) : null;
    }
}
