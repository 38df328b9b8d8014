/*
 * Shows toasts. On API 25 only, it uses reflection to replace each toast's internal handler with a
 * wrapper that swallows exceptions thrown while dispatching messages. The reflective fields are
 * looked up once in the static block. If that lookup fails they stay null, and the catch in
 * hookToast leaves the toast unchanged.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.lang.reflect.Field;

public class ToastUtils {
    private static Field toastTnField;
    private static Field tnHandlerField;

    static {
        try {
            // These are private Toast internals: the mTN object holds the mHandler that the
            // wrapper replaces.
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            tnHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            tnHandlerField.setAccessible(true);
        } catch (Exception ignored) {}
    }

    /**
     * On sdk 25, wraps the toast's handler so exceptions thrown while dispatching its messages are swallowed.
     */
    public static void hookToast(Toast toast) {
        // Hook for sdk 25
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Object tn = toastTnField.get(toast);
                Handler handler = (Handler) tnHandlerField.get(tn);
                // On any failure the original handler stays in place.
                tnHandlerField.set(tn, new SafeToastHandler(handler));
            } catch (Exception ignored) {}
        }
    }

    public static void showToast(Context c, @StringRes int text, int duration) {
        Toast toast = Toast.makeText(c, text, duration);
        hookToast(toast);
        toast.show();
    }

    public static void showToast(Context c, CharSequence text, int duration) {
        Toast toast = Toast.makeText(c, text, duration);
        hookToast(toast);
        toast.show();
    }

    private static class SafeToastHandler extends Handler {
        /**
         * This handler does the real message work; the wrapper only adds the try around dispatch.
         */
        private Handler delegate;

        SafeToastHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage runs the message callback or handleMessage below, so the
                // delegate's work happens inside this try.
                super.dispatchMessage(msg);
            } catch (Exception ignored) {}
        }

        @Override
        public void handleMessage(Message msg) {
            delegate.handleMessage(msg);
        }
    }
}
