package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.huawei.hms.support.sms.ReadSmsManager;

import app.services.MobileServiceAvailability;

/**
 * 封裝 Google (GMS) 與 Huawei (HMS) 的短訊自動讀取。
 * <p>
 * 依裝置服務類型分別使用 {@link SmsRetriever}（GMS）
 * 或 {@link ReadSmsManager}（HMS）開始監聽短訊，成功後註冊
 * {@link SmsMessageListener} 接收對應的廣播。
 * </p>
 */
public class SmsCodeAutoFill {
    private SmsMessageListener smsMessagesReceiver;
    private Context activity;
    private SmsRetrieverClient smsRetrieverClient;
    private boolean hmssEnabled;
    private Object pendingStart;

    /**
     * Service type 1 gets a SmsRetriever client and type 2 enables the Huawei path. Any other type
     * leaves both unset, and startListening then does nothing.
     */
    private SmsCodeAutoFill(@NonNull Activity activity) {
        this.activity = activity;
        if (MobileServiceAvailability.getInstance().getServiceType() == 1) {
            smsRetrieverClient = SmsRetriever.getClient(activity);
        } else if (MobileServiceAvailability.getInstance().getServiceType() == 2) {
            hmssEnabled = true;
        }

    }

    private void registerHuaweiReceiver(SmsMessageListener listener, Void unused) {
        smsMessagesReceiver = listener;
        IntentFilter filter = new IntentFilter("com.huawei.hms.auth.api.phone.SMS_RETRIEVED");
        // Maximum priority puts this receiver ahead of others for the retrieval broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        activity.registerReceiver(smsMessagesReceiver, filter);
    }

    private void registerGmsReceiver(SmsMessageListener listener, Void unused) {
        smsMessagesReceiver = listener;
        IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        filter.setPriority(Integer.MAX_VALUE);
        activity.registerReceiver(smsMessagesReceiver, filter);
    }

    /**
     * The receiver is registered only after the retriever start succeeds. A failed start registers
     * nothing.
     */
    public void startListening(SmsMessageListener listener) {
        final Object token = new Object();
        pendingStart = token;
        if (smsRetrieverClient != null) {
            smsRetrieverClient.startSmsRetriever().addOnSuccessListener(result -> {
                if (pendingStart == token) {
                    registerGmsReceiver(listener, result);
                }
            });
        } else if (hmssEnabled) {
            ReadSmsManager.start(activity).addOnSuccessListener(result -> {
                if (pendingStart == token) {
                    registerHuaweiReceiver(listener, result);
                }
            });
        }

    }

    /**
     * Drops any start still pending, so its receiver is never registered. Unregisters only once a
     * receiver has been registered. The reference is cleared so a second call
     * does not unregister twice.
     */
    public void stopListening() {
        pendingStart = null;
        if (smsMessagesReceiver != null) {
            activity.unregisterReceiver(smsMessagesReceiver);
            smsMessagesReceiver = null;
        }

    }

    public static SmsCodeAutoFill create(@NonNull Activity activity) {
        return new SmsCodeAutoFill(activity);
    }
}
