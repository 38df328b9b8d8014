package common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.text.DecimalFormat;

/**
 * Helpers of the inbox rows and chat cards: an options chooser and price text.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static void showOptionsDialog(Context context, String[] options, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setItems(options, listener).show();
    }

    /**
     * A price with thousands separators and at most two decimals: 1234.5 gives "1,234.5".
     */
    public static String formatPrice(float price) {
        return new DecimalFormat("#,##0.##").format(price);
    }
}
