package link;

import android.text.TextUtils;

/**
 * Tells what a scanned code holds.
 */
public final class AppLinkChecker {

    private AppLinkChecker() {
    }

    /**
     * A merchant-presented payment QR code (EMV QR): its payload starts with the payload format
     * indicator "000201" (id 00, length 02, value 01).
     */
    public static boolean isMerchantQrCode(String text) {
        return !TextUtils.isEmpty(text) && text.startsWith("000201");
    }
}
