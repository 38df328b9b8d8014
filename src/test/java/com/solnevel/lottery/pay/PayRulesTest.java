package com.solnevel.lottery.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import android.text.SpannedString;

import com.solnevel.android.restfulapi.payment.model.StoredCard;

import java.math.RoundingMode;

import app.payment2.CardUtils;
import app.payment2.SymmetricCipher;
import app.remittance.DecimalInputFilter;
import app.wallet.ui2.WalletDialogs;

/** The rules the pay jobs rest on: amount formats, wallet labels, the card cipher round trip. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    /** Wallet amounts: two decimals, a written sign, no sign for zero; the plain form with or without a symbol. */
    @Test
    public void walletAmountFormats() {
        assertEquals("+ S$ 50.00", WalletDialogs.formatSignedAmount("S$", 50));
        assertEquals("- S$ 4.80", WalletDialogs.formatSignedAmount("S$", -4.8));
        assertEquals("- $ 2.50", WalletDialogs.formatSignedAmount("$", -2.5));
        assertEquals("S$ 0.00", WalletDialogs.formatSignedAmount("S$", 0));
        assertEquals("- S$ 0.00", WalletDialogs.formatSignedAmount("S$", -0.001));
        assertEquals("USD 3.46", WalletDialogs.formatAmount("USD", 3.456));
        assertEquals("3.46", WalletDialogs.formatAmount(null, 3.456));
        assertEquals("1234.50", WalletDialogs.formatAmount("", 1234.5));
    }

    /** Transaction type labels exist for types 1 to 6 only; the status label for option 1 only. */
    @Test
    public void walletLabels() {
        assertEquals("Deposit", WalletDialogs.getTypeLabel(RuntimeEnvironment.getApplication(), 1));
        assertEquals("Payment", WalletDialogs.getTypeLabel(RuntimeEnvironment.getApplication(), 2));
        assertEquals("", WalletDialogs.getTypeLabel(RuntimeEnvironment.getApplication(), 7));
        assertEquals("", WalletDialogs.getOptionLabel(RuntimeEnvironment.getApplication(), 2));
        assertFalse(WalletDialogs.getOptionLabel(RuntimeEnvironment.getApplication(), 1).isEmpty());
    }

    /** The stored-card cipher: iv "]" ciphertext, a fresh iv each time, and decrypt gives the text back. */
    @Test
    public void cipherRoundTrip() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        SymmetricCipher cipher = new SymmetricCipher("AES/CBC/PKCS5Padding");

        String plain = "31_2029,4111111111111111";
        String once = cipher.encryptWithIv(plain, key);
        String twice = cipher.encryptWithIv(plain, key);
        assertTrue(once, once.contains("]"));
        assertFalse(once.contains("4111"));
        assertNotEquals(once, twice);
        assertEquals(plain, cipher.decrypt(once, key));
        assertEquals(plain, cipher.decrypt(twice, key));
        assertEquals("Tan Mei Ling, S$ 12.50", cipher.decrypt(cipher.encryptWithIv("Tan Mei Ling, S$ 12.50", key), key));

        // without the iv the text cannot be read back: no "]" part
        assertFalse(cipher.encrypt(plain, key, false).contains("]"));
    }

    /** Checkout amounts: thousands separators, at most two decimals, surcharges and rates. */
    @Test
    public void checkoutAmountFormats() {
        assertEquals("1,234.5", CardUtils.formatAmount(1234.5));
        assertEquals("1,000", CardUtils.formatAmount(1000));
        assertEquals("0.12", CardUtils.formatAmount(0.125));
        assertEquals("0.13", CardUtils.formatAmountWithMode(0.125, RoundingMode.HALF_UP));
        assertEquals("", CardUtils.formatSurcharge(0));
        assertEquals("+ S$1.5", CardUtils.formatSurcharge(1.5));
        assertEquals("3.1416", CardUtils.formatRate(3.14159f));
        assertEquals("2", CardUtils.formatRate(2f));
        assertEquals("1234.50", CardUtils.removeCommas("1,234.50"));
        assertEquals("", CardUtils.removeCommas(null));
    }

    /** A saved card's name: issuer (or brand), funding, last four digits. */
    @Test
    public void cardDisplayNames() {
        StoredCard card = new StoredCard("4111111111111111", "Bank", "", 1, "Debit", 31, 1, "pm", "Visa");
        assertEquals("Bank Debit (1111)", CardUtils.cardDisplayName(card, true));
        assertEquals("Debit (1111)", CardUtils.cardDisplayName(card, false));
        card.setIssuerName("");
        assertEquals("Visa Debit (1111)", CardUtils.cardDisplayName(card, true));
        card.setNumber("123");
        card.setFundingMethod(null);
        assertEquals("Visa (123)", CardUtils.cardDisplayName(card, true));
        card.setNumber(null);
        assertEquals(null, CardUtils.cardDisplayName(card, true));
    }

    /** Amount input: up to (3, 2) digits around the dot; a lone dot becomes "0."; too many digits are refused. */
    @Test
    public void amountInputFilter() {
        DecimalInputFilter filter = new DecimalInputFilter(3, 2);
        assertEquals(null, filter.filter("5", 0, 1, new SpannedString("123.4"), 5, 5));
        assertEquals("", filter.filter("5", 0, 1, new SpannedString("123.45"), 6, 6));
        assertEquals("", filter.filter("4", 0, 1, new SpannedString("123"), 3, 3));
        assertEquals("0.", filter.filter(".", 0, 1, new SpannedString(""), 0, 0));
        assertEquals("", filter.filter("1,000", 0, 5, new SpannedString(""), 0, 0));
        assertEquals(null, filter.filter("1,00", 0, 4, new SpannedString(""), 0, 0));
    }

    /** A remittance quote shows the receive amount rounded down and the send amount rounded up, so neither overstates. */
    @Test
    public void remittanceQuoteRounding() {
        assertEquals("42,150.99", CardUtils.formatAmountWithMode(42150.999, RoundingMode.FLOOR));
        assertEquals("23.73", CardUtils.formatAmountWithMode(23.7247, RoundingMode.CEILING));
        assertEquals("1,000", CardUtils.formatAmountWithMode(1000.0, RoundingMode.CEILING));
    }

    /**
     * A remittance receiver can be chosen only when complete: a name, a known phone country and a
     * phone number, the bank country, a bank of the supported countries, the account and a known
     * relationship; a WeChat receiver (type 2) needs no bank.
     */
    @Test
    public void remittanceReceiverCompleteness() {
        com.solnevel.android.restfulapi.common.model.Options options = app.util.JsonUtils.fromJson("{\"countries\":[{\"title\":\"All\","
                + "\"countries\":[{\"id\":63,\"tel_code\":\"+63\",\"name\":\"Philippines\"}]}],"
                + "\"support_countries\":[{\"country_name\":\"Philippines\",\"currency_type\":\"PHP\","
                + "\"support_banks\":[{\"name\":\"BDO Unibank\",\"value\":1}]},{\"country_name\":\"India\","
                + "\"currency_type\":\"INR\",\"support_banks\":[{\"name\":\"State Bank of India\",\"value\":2}]}],"
                + "\"relationships\":[{\"name\":\"Parent\",\"value\":1}]}",
                com.solnevel.android.restfulapi.common.model.Options.class);
        boolean[] loaded = {false};
        com.solnevel.android.core.app.OptionsManager.getInstance().loadOptions(io.reactivex.Observable.just(options),
                new com.solnevel.android.core.app.OptionsManager.OptionsListener() {
                    @Override
                    public void onLoaded(com.solnevel.android.core.app.OptionsManager manager) {
                        loaded[0] = true;
                    }

                    @Override
                    public void onError(Throwable ex) {
                    }
                });
        assertTrue(com.solnevel.lottery.Screen.await(() -> loaded[0], 10000));

        com.solnevel.android.restfulapi.payment.model.RemittanceReceiver receiver = app.util.JsonUtils.fromJson(
                "{\"name\":\"JUAN DELA CRUZ\",\"phone_country\":63,\"phone_number\":\"9179876543\",\"country\":63,"
                        + "\"bank\":1,\"bank_account\":\"001122334455\",\"relationship\":1,\"type\":1}",
                com.solnevel.android.restfulapi.payment.model.RemittanceReceiver.class);
        assertTrue(app.remittance.RemittanceValidator.isComplete(receiver));
        receiver.setBankAccount("");
        assertFalse(app.remittance.RemittanceValidator.isComplete(receiver));
        receiver.setBankAccount("001122334455");
        receiver.setBank(3);
        assertFalse(app.remittance.RemittanceValidator.isComplete(receiver));
        receiver.setBank(1);
        receiver.setPhoneCountry(65);
        assertFalse(app.remittance.RemittanceValidator.isComplete(receiver));
        receiver.setPhoneCountry(63);
        receiver.setPhoneNumber("call me");
        assertFalse(app.remittance.RemittanceValidator.isComplete(receiver));
        receiver.setPhoneNumber("9179876543");
        receiver.setRelationship(9);
        assertFalse(app.remittance.RemittanceValidator.isComplete(receiver));

        // a WeChat receiver has no bank
        receiver.setRelationship(1);
        receiver.setType(2);
        receiver.setCountry(0);
        receiver.setBank(0);
        receiver.setBankAccount(null);
        assertTrue(app.remittance.RemittanceValidator.isComplete(receiver));
    }
}
