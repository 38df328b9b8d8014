package com.solnevel.lottery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.login.SmsMessageListener;

/** Rules the account jobs rest on. */
public class AccountRulesTest {

    @Test
    public void verificationCodeIsTakenFromTheSms() {
        assertEquals("482913", SmsMessageListener.extractCode("Your code is 482913. It expires in 5 minutes."));
        assertEquals("1234", SmsMessageListener.extractCode("1234 is your code"));
        // a longer run of digits (a phone number) is not a code
        assertNull(SmsMessageListener.extractCode("Call 6561234567890 for help"));
        assertNull(SmsMessageListener.extractCode("no code here"));
        assertNull(SmsMessageListener.extractCode(null));
    }
}
