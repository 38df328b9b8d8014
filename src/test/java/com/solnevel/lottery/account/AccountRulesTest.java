/*
 * Checks two helpers used by the account jobs: pulling a verification code out of SMS text, and
 * accepting a purchase only when its signature checks out against a licence key. The purchase test
 * builds two fresh RSA key pairs and uses one public key, Base64-encoded, as the licence key. The
 * private `sign` helper then produces Base64 SHA1withRSA signatures over the purchase JSON for the
 * verifier to check.
 */
package com.solnevel.lottery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import app.login.SmsMessageListener;
import security.SignatureVerifier;

/** Rules the account jobs rest on. */
public class AccountRulesTest {

    @Test
    public void verificationCodeIsTakenFromTheSms() {
        // The code may sit mid-sentence and be followed by punctuation.
        assertEquals("482913", SmsMessageListener.extractCode("Your code is 482913. It expires in 5 minutes."));
        assertEquals("1234", SmsMessageListener.extractCode("1234 is your code"));
        // a longer run of digits (a phone number) is not a code
        assertNull(SmsMessageListener.extractCode("Call 6561234567890 for help"));
        assertNull(SmsMessageListener.extractCode("no code here"));
        // A null message yields null rather than an exception.
        assertNull(SmsMessageListener.extractCode(null));
    }

    /** A Play purchase counts only when signed with the key that matches the app's licence key. */
    @Test
    public void purchaseSignatureMustMatchTheLicenceKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair play = generator.generateKeyPair();
        // A second key pair gives a well-formed signature that must still fail because its signer
        // differs.
        KeyPair other = generator.generateKeyPair();
        // The licence key is the X.509-encoded public key in Base64.
        String licenceKey = Base64.getEncoder().encodeToString(play.getPublic().getEncoded());
        String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"adfree_11\",\"purchaseState\":0,\"purchaseToken\":\"tok-1\"}";

        assertTrue(SignatureVerifier.verifyPurchase(licenceKey, purchase, sign(play, purchase)));
        // changed data, another signer, or no signature at all
        assertFalse(SignatureVerifier.verifyPurchase(licenceKey, purchase.replace("adfree_11", "adfree_13"), sign(play, purchase)));
        assertFalse(SignatureVerifier.verifyPurchase(licenceKey, purchase, sign(other, purchase)));
        // An empty signature must give false, not throw.
        assertFalse(SignatureVerifier.verifyPurchase(licenceKey, purchase, ""));
    }

    private static String sign(KeyPair keys, String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        // The signed bytes are the UTF-8 form of the purchase string.
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signer.sign());
    }
}
