package app.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS-retrieved broadcast (GMS or HMS) that SmsCodeAutoFill registers, and hands the
 * verification code found in the message to the listener.
 */
public class SmsMessageListener extends BroadcastReceiver {

    /** The code in a message: the first run of 4 to 8 digits. */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

    private static final String[] MESSAGE_EXTRAS = {
            "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE",
            "com.huawei.hms.support.sms.common.ReadSmsConstant.EXTRA_SMS_MESSAGE",
    };

    public interface OtpListener {
        void onOtp(String code);
    }

    private OtpListener listener;

    public SmsMessageListener setOtpListener(OtpListener listener) {
        this.listener = listener;
        return this;
    }

    /** The same as setOtpListener. */
    public SmsMessageListener onCodeReceived(OtpListener listener) {
        return setOtpListener(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || listener == null) {
            return;
        }
        for (String key : MESSAGE_EXTRAS) {
            String code = extractCode(extras.getString(key));
            if (code != null) {
                listener.onOtp(code);
                return;
            }
        }
    }

    /** The verification code in an SMS text, or null when it holds none. */
    public static String extractCode(String message) {
        if (message == null) {
            return null;
        }
        Matcher m = CODE.matcher(message);
        return m.find() ? m.group(1) : null;
    }
}
