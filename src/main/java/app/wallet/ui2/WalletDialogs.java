/*
 * Stateless static helpers for wallet screens: turning type and option codes into labels,
 * formatting amounts as text, showing a toast and two dialogs that close the activity, and
 * encrypting a PIN. Every amount is formatted with Locale.US and two decimals, so the separator is
 * always a dot whatever the device locale.
 */
package app.wallet.ui2;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.solnevel.android.restfulapi.wallet.model.PinData;
import com.solnevel.lottery.R;

import java.util.Locale;

import app.helper.RsaEncryptor;

import app.helper.DialogHelper;

import app.util.JsonUtils;

import deeplink.DeepLinkRouter;

public class WalletDialogs {
  /**
   * Codes 1 to 6 map to their own strings; any other code gives an empty string, never null.
   */
  public static String getTypeLabel(Context context, int type) {
    switch (type) {
      case 1:
        return context.getString(R.string.typeLabel1);
      case 2:
        return context.getString(R.string.typeLabel2);
      case 3:
        return context.getString(R.string.typeLabel3);
      case 4:
        return context.getString(R.string.typeLabel4);
      case 5:
        return context.getString(R.string.typeLabel5);
      case 6:
        return context.getString(R.string.typeLabel6);
      default:
        return "";
    }
  }

  public static String formatAmount(String currencySymbol, double amount) {
    if (!TextUtils.isEmpty(currencySymbol)) {
      // The symbol is joined into the format pattern with a space, so "$" and 3.5 give "$ 3.50";
      // an empty or null symbol gives just "3.50".
      return String.format(Locale.US, currencySymbol + " %.2f", amount);
    }
    return String.format(Locale.US, "%.2f", amount);
  }

  public static String formatSignedAmount(String symbol, double amount) {
    String pattern;
    // The sign is written out by hand and the absolute value is formatted. For example, "$" and
    // -2.5 give "- $ 2.50", while zero, including negative zero, gives "$ 0.00" with no sign.
    if (amount > 0) {
      pattern = "+ " + symbol + " %.2f";
    } else if (amount < 0) {
      pattern = "- " + symbol + " %.2f";
    } else {
      pattern = symbol + " %.2f";
    }
    return String.format(Locale.US, pattern, Math.abs(amount));
  }

  public static SpannableStringBuilder buildColoredAmount(Context context, double amount) {
    SpannableStringBuilder spannable = new SpannableStringBuilder(context.getString(R.string.amountPrefix));
    // The span covers only the prefix. With SPAN_INCLUSIVE_EXCLUSIVE, text appended at the end is
    // not included, so the " 12.00" added below keeps the default color.
    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.amountPrefixColor)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.append(" ").append(String.format(Locale.US, "%.2f", amount));
    return spannable;
  }

  public static void showConfirmDialog(Activity activity) {
    // Both buttons finish the activity; the positive one first opens the wallet profile, so that
    // navigation starts before this screen closes.
    DialogHelper.showTwoButtonDialog(activity, false, activity.getString(R.string.confirmDialogTitle), activity.getString(R.string.confirmDialogMessage), activity.getString(R.string.confirmDialogPositive), activity.getString(R.string.confirmDialogNegative), (dialog, which) -> {
      DeepLinkRouter.openWalletProfile(activity);
      activity.finish();
    }, (dialog, which) -> activity.finish());
  }

  public static void showToast(Context context, @StringRes int resId) {
    Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    // Moves the toast to the vertical center of the screen instead of its default position.
    toast.setGravity(android.view.Gravity.CENTER_VERTICAL, 0, 0);
    toast.show();
  }

  public static String getOptionLabel(Context context, int option) {
    if (option == 1) {
      return context.getString(R.string.optionLabel);
    }
    return "";
  }

  public static void showAlert(Activity activity) {
    // No title is given, and pressing the button finishes the activity.
    DialogHelper.showMessageDialog(activity, null, activity.getString(R.string.alertMessage), (dialog, which) -> activity.finish());
  }

  // Serializes the PIN and encrypts the result.
  public static String formatPinData(String pinCode) {
    return RsaEncryptor.encrypt(JsonUtils.toJson(new PinData(pinCode)));
  }
}
