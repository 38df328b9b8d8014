/*
 * Static helpers for the payment screens: they build labels and icons for payment methods, stored
 * cards and remittance receivers, format amounts and rates, keep card numbers encrypted in shared
 * preferences, and show a PIN-style confirmation dialog. Card numbers are saved and loaded under
 * the same preference key, cardId + "_" + year. Both paths get the AES key from KeyStoreManager
 * under one alias, create it on first use, and pass it to SymmetricCipher. paymentMethodName and
 * setPaymentMethodIcon map the same integer types to matching labels and drawables, so a new type
 * needs a branch in both. The dialog helpers hide the keyboard and then route button presses and
 * the Done key to the caller's listeners.
 */
package app.payment2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.core.app.OptionsManager;
import com.solnevel.android.core.app.SocialSdkHelper;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.payment.model.PaymentCardData;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.payment.model.RemittanceReceiver;
import com.solnevel.android.restfulapi.payment.model.StoredCard;
import com.solnevel.android.uikit.PasswordView;
import com.solnevel.lottery.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import javax.crypto.SecretKey;

import app.dialog.DialogChoiceListener;
import app.helper.RsaEncryptor;
import app.helper.DialogHelper;
import app.image.ImageLoader;
import app.user.UserCache;
import app.util.AppUtils;
import app.util.JsonUtils;
import deeplink.DeepLinkRouter;

public class CardUtils {

    /**
     * Builds the issuer or brand name, then the funding method, then the last four characters of
     * the number in brackets. For example, issuer "Bank", funding "Debit" and number
     * "4111111111111111" give "Bank Debit (1111)". It returns null when the card has no number. If
     * the name is empty or skipped, the final trim drops the leading space, so funding "Credit" on
     * "1234" gives "Credit (1234)".
     */
    public static String cardDisplayName(@NonNull StoredCard card, boolean useIssuerName) {
        if (card.getNumber() == null) {
            return null;
        }

        String name = null;
        if (useIssuerName) {
            name = card.getIssuerName();
            if (TextUtils.isEmpty(name)) {
                name = card.getBrandName();
            }
        }

        int length = card.getNumber().length();
        // A number of four or fewer characters is shown whole.
        String last4 = length <= 4 ? card.getNumber() : card.getNumber().substring(length - 4);

        return ((name == null ? "" : name) +
                (TextUtils.isEmpty(card.getFundingMethod()) ? "" : " " + card.getFundingMethod())
                + " (" + last4 + ")").trim();
    }

    /**
     * Groups thousands and keeps at most two decimals with DecimalFormat's default HALF_EVEN
     * rounding in the default locale, e.g. 1234.5 becomes "1,234.5" and 1000 becomes "1,000".
     */
    public static String formatAmount(double amount) {
        return formatAmountWithMode(amount, null);
    }

    /**
     * A null mode keeps the default HALF_EVEN, which turns 2.999 into "3". RoundingMode.DOWN
     * instead gives "2.99".
     */
    public static String formatAmountWithMode(double amount, RoundingMode mode) {
        DecimalFormat df = new DecimalFormat("#,###.##");
        if (mode != null) {
            df.setRoundingMode(mode);
        }
        return df.format(amount);
    }

    /**
     * Reads the value saveStoredCard wrote under cardId + "_" + year, decrypts it and returns the
     * part after the comma of the "cardId_year,number" plaintext. It returns null for an empty
     * cardId, a missing entry, a failed decryption, or a plaintext that does not split into
     * exactly two comma-separated parts.
     */
    @Nullable
    public static String loadStoredCardNumber(Context context, String cardId, int year) {
        if (TextUtils.isEmpty(cardId)) {
            return null;
        }

        KeyStoreManager keyStore = new KeyStoreManager(context);
        SecretKey key;
        // The same check, get and create sequence on this alias with a null password runs in
        // saveStoredCard, so saving and loading share one key.
        if (keyStore.hasKey("CARD_KEYSTORE_KEY")) {
            key = keyStore.getKey2("CARD_KEYSTORE_KEY", null);
        } else {
            key = keyStore.createKey("CARD_KEYSTORE_KEY", null);
        }

        SymmetricCipher cipher = new SymmetricCipher(KeyStoreManager.Defaults.transformation);

        SharedPreferences sp = context.getSharedPreferences("STORED_CARDS", Context.MODE_PRIVATE);
        // A missing entry defaults to "", which skips decryption and falls through to null.
        String encrypted = sp.getString(cardId + "_" + year, "");
        String[] parts = null;
        if (!TextUtils.isEmpty(encrypted)) {
            String decrypted = cipher.decrypt(encrypted, key);
            if (!TextUtils.isEmpty(decrypted)) {
                parts = decrypted.split(",");
                if (parts.length == 2) {
                    return parts[1];
                }
            }
        }

        return null;
    }

    /**
     * Serialises the card data to JSON and passes it to RsaEncryptor; a null input gives null
     * rather than an encrypted value.
     */
    public static String encodeCardData(PaymentCardData cardData) {
        return cardData == null ? null : RsaEncryptor.encrypt(JsonUtils.toJson(cardData));
    }

    /**
     * Zero gives an empty string, so no surcharge text appears. Any other value is prefixed, e.g.
     * 2.5 becomes "+ S$2.5".
     */
    public static String formatSurcharge(double amount) {
        if (amount == 0) {
            return "";
        }

        return "+ S$" + formatAmount(amount);
    }

    /**
     * True only when a user is cached and one of its verify contacts has contact type 1 and a
     * non-empty phone. No cached user or no contacts gives false.
     */
    public static boolean hasVerifiedPhone() {
        User user = UserCache.getInstance().getCachedUser();
        if (user != null) {
            List<User.VerifyContact> infoList = user.getVerifyContacts();
            if (infoList != null && !infoList.isEmpty()) {
                for (User.VerifyContact info : infoList) {
                    if (info.getContactType() == 1) {
                        if (!TextUtils.isEmpty(info.getPhone())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Asks AppUtils whether the package with this fixed name is installed and enabled.
     */
    public static boolean isAlipayInstalled(Context context) {
        return AppUtils.isPackageEnabled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeChatPaySupported(Context context) {
        // first check if WeChat app is installed
        if (!AppUtils.isPackageEnabled(context, "com.tencent.mm")) {
            return false;
        }

        // then check the API level supported by the installed WeChat app
        IWXAPI api = SocialSdkHelper.getWxApi();
        // A missing API object from SocialSdkHelper counts as unsupported.
        if (api == null) {
            return false;
        }

        return api.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * Handles the negative button: it hides the keyboard first so it does not stay open after the
     * dialog closes, then forwards the dialog and button to the optional cancel listener.
     */
    private static void onPasswordCancel(Context context, PasswordView et_password, DialogInterface.OnClickListener cancelListener,
                                         DialogInterface dialog, int which) {
        AppUtils.hideKeyboardForView(context, et_password);
        if (cancelListener != null) {
            cancelListener.onClick(dialog, which);
        }
    }

    /**
     * Handles the positive button: it hides the keyboard and hands the trimmed input to the choice
     * listener. The button is enabled only for a trimmed length of 3 or 4, so the input has that
     * length here.
     */
    private static void onPasswordConfirm(Context context, PasswordView et_password,
                                          DialogChoiceListener choiceListener,
                                          DialogInterface dialog, int which) {
        AppUtils.hideKeyboardForView(context, et_password);
        String input = et_password.getText().toString().trim();
        if (choiceListener != null) {
            choiceListener.onChoice(dialog, which, input);
        }
    }

    /**
     * On Done with a trimmed input of 3 or 4 characters, it reports the input as a positive choice
     * and dismisses the dialog itself, since no button was clicked. Done is consumed even when the
     * length is wrong, so nothing happens and the dialog stays. Other actions return false and get
     * default handling.
     */
    private static boolean onPasswordEditorAction(PasswordView et_password, Context context,
                                                  DialogChoiceListener choiceListener,
                                                  AlertDialog dialog, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String input = et_password.getText().toString().trim();
            if (input.length() == 3 || input.length() == 4) {
                AppUtils.hideKeyboardForView(context, et_password);
                if (choiceListener != null) {
                    choiceListener.onChoice(dialog, DialogInterface.BUTTON_POSITIVE, input);
                }
                dialog.dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * Types 1 and 4 use the stored card's display name, and several type groups share one string:
     * 2, 15 and 24 all use payment_label_type_2. Unknown types give "". Keep the groups in step
     * with setPaymentMethodIcon.
     */
    public static String paymentMethodName(Context context, PaymentMethod info, boolean useIssuerName) {
        int type = info.getType();

        if (type == 1 || type == 4) {
            return cardDisplayName(info.getStoredCard(), useIssuerName);
        } else if (type == 2) {
            return context.getString(R.string.payment_label_type_2);
        } else if (type == 15) {
            return context.getString(R.string.payment_label_type_2);
        } else if (type == 3 || type == 8 || type == 17 || type == 21) {
            return context.getString(R.string.payment_label_type_3);
        } else if (type == 6 || type == 19) {
            return context.getString(R.string.payment_label_type_6);
        } else if (type == 7 || type == 16) {
            return context.getString(R.string.payment_label_type_7);
        } else if (type == 11) {
            return context.getString(R.string.payment_label_type_11);
        } else if (type == 12) {
            return context.getString(R.string.payment_label_type_12);
        } else if (type == 20) {
            return context.getString(R.string.payment_label_type_20);
        } else if (type == 24) {
            return context.getString(R.string.payment_label_type_2);
        } else if (type == 25) {
            return context.getString(R.string.payment_label_type_25);
        }

        return "";
    }

    /**
     * Strips grouping commas such as those formatAmount adds, e.g. "1,234.5" becomes "1234.5".
     * Null or empty input gives "".
     */
    public static String removeCommas(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            return amount.replace(",", "");
        }
        return "";
    }

    /**
     * Type 2 receivers show the mobile label and, if present, the phone grouped by
     * AppUtils.groupDigits with argument 2. Other types show the name OptionsManager gives for the
     * bank code, then the account in brackets. The account first goes through AppUtils.digitsOnly.
     * In detail mode it is grouped whole; otherwise only the last four characters are kept, so
     * "123456789" becomes "(6789)".
     */
    public static String remittanceReceiverName(Context context, RemittanceReceiver receiver, boolean isDetail) {
        StringBuilder name = new StringBuilder();
        if (receiver.getType() == 2) {
            name.append(context.getString(R.string.receiver_mobile_label));
            if (!TextUtils.isEmpty(receiver.getPhoneNumber())) {
                name.append(" (");
                String phoneNumber = AppUtils.groupDigits(receiver.getPhoneNumber(), 2);
                name.append(phoneNumber);
                name.append(")");
            }
        } else {
            String bankName = OptionsManager.getInstance().getSupportCountryName(receiver.getBank());
            if (!TextUtils.isEmpty(bankName)) {
                // The trailing space separates the name from the bracketed account.
                name.append(bankName);
                name.append(" ");
            }

            String bankAccount = receiver.getBankAccount();
            if (!TextUtils.isEmpty(bankAccount)) {
                bankAccount = AppUtils.digitsOnly(bankAccount);
                if (isDetail) {
                    bankAccount = AppUtils.groupDigits(bankAccount, 1);
                } else {
                    if (bankAccount.length() > 4) {
                        bankAccount = bankAccount.substring(bankAccount.length() - 4);
                    }
                }
                name.append("(");
                name.append(bankAccount);
                name.append(")");
            }
        }
        return name.toString();
    }

    /**
     * Keeps up to four decimals without grouping, e.g. 1.23456f prints as "1.2346" and 2.5f as
     * "2.5".
     */
    public static String formatRate(float exchangeRate) {
        DecimalFormat format = new DecimalFormat("#.####");
        return format.format(exchangeRate);
    }

    /**
     * Uses the same type groups as paymentMethodName. Types 1 and 4 load the stored card's issuer
     * icon URL through ImageLoader, and the other known types set bundled drawables. Unknown types
     * leave the view's current image unchanged.
     */
    public static void setPaymentMethodIcon(Context context, PaymentMethod item, ImageView iconView) {
        int type = item.getType();

        if (type == 1 || type == 4) {
            ImageLoader.with(context)
                    .fromUrl(item.getStoredCard().getIssuerIcon())
                    .into(iconView);
        } else if (type == 2) {
            iconView.setImageResource(R.drawable.payment_icon_type_2);
        } else if (type == 15) {
            iconView.setImageResource(R.drawable.payment_icon_type_2);
        } else if (type == 3 || type == 8 || type == 17 || type == 21) {
            iconView.setImageResource(R.drawable.payment_icon_type_3);
        } else if (type == 6 || type == 19) {
            iconView.setImageResource(R.drawable.payment_icon_type_6);
        } else if (type == 7 || type == 16) {
            iconView.setImageResource(R.drawable.payment_icon_type_7);
        } else if (type == 11) {
            iconView.setImageResource(R.drawable.payment_icon_type_11);
        } else if (type == 12) {
            iconView.setImageResource(R.drawable.payment_icon_type_12);
        } else if (type == 20) {
            iconView.setImageResource(R.drawable.payment_icon_type_20);
        } else if (type == 24) {
            iconView.setImageResource(R.drawable.payment_icon_type_2);
        } else if (type == 25) {
            iconView.setImageResource(R.drawable.payment_icon_type_25);
        }
    }

    /**
     * Encrypts "cardId_year,cardNumber" with the shared key, IV included, and stores it under
     * cardId_year. loadStoredCardNumber splits on the comma and needs exactly two parts, so
     * neither cardId nor the number may contain a comma. An empty id or number, or an empty result
     * from a failed encryption, writes nothing.
     */
    public static void saveStoredCard(Context context, String cardId, int year, String cardNumber) {
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(cardNumber)) {
            return;
        }

        KeyStoreManager keyStore = new KeyStoreManager(context);
        SecretKey key;
        if (keyStore.hasKey("CARD_KEYSTORE_KEY")) {
            key = keyStore.getKey2("CARD_KEYSTORE_KEY", null);
        } else {
            key = keyStore.createKey("CARD_KEYSTORE_KEY", null);
        }

        SymmetricCipher cipher = new SymmetricCipher(KeyStoreManager.Defaults.transformation);
        String encrypted = cipher.encryptWithIv(cardId + "_" + year + "," + cardNumber, key);
        if (!TextUtils.isEmpty(encrypted)) {
            SharedPreferences sp = context.getSharedPreferences("STORED_CARDS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(cardId + "_" + year, encrypted);
            // apply writes to disk asynchronously, but the in-memory preferences hold the new
            // value at once.
            editor.apply();
        }
    }

    /**
     * Uses the standard title and message rather than the liquidation ones.
     */
    public static void showDefaultPasswordDialog(Context context, DialogChoiceListener listener, DialogInterface.OnClickListener cancelListener) {
        showPasswordDialog(context, listener, cancelListener, false);
    }

    /**
     * Builds a non-cancelable dialog around a PasswordView that uses the system keyboard. The
     * confirm button starts disabled, and a text watcher enables it only for a trimmed length of 3
     * or 4. The Done key reports the same way as confirm, and forLiquidate swaps the title and
     * message strings.
     */
    public static void showPasswordDialog(Context context, DialogChoiceListener choiceListener,
                                          DialogInterface.OnClickListener cancelListener, boolean forLiquidate) {

        View view = LayoutInflater.from(context).inflate(R.layout.widget_password_input, null);
        final PasswordView et_password = (PasswordView) view.findViewById(R.id.et_password);
        et_password.setSystemKeyboardEnable(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(forLiquidate ? R.string.password_title_liquidate : R.string.password_title);
        builder.setMessage(forLiquidate ? R.string.password_message_liquidate : R.string.password_message);
        builder.setView(view)
                .setNegativeButton(R.string.cancel,
                                   (dialog, which) -> onPasswordCancel(context, et_password, cancelListener, dialog, which))
                .setPositiveButton(R.string.confirm,
                                   (dialog, which) -> onPasswordConfirm(context, et_password, choiceListener, dialog, which))
                .setCancelable(false);

        final AlertDialog dialog = builder.create();

        // Focus is requested before the dialog is shown so the keyboard opens on the input. The
        // resize mode below keeps the dialog above the keyboard.
        et_password.setFocusable(true);
        et_password.setFocusableInTouchMode(true);
        et_password.requestFocus();

        AppUtils.showKeyboard(et_password);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.show();
        // AlertDialog.getButton returns null until the dialog has been shown, so the button can
        // only be disabled after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        // only a 3 or 4 digit input can be confirmed
        et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString().trim();

                // This runs on every edit, so deleting a digit disables the button again.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(value.length() == 3 || value.length() == 4);
            }
        });

        et_password.setOnEditorActionListener((v, actionId, event) ->
                onPasswordEditorAction(et_password, context, choiceListener, dialog, v, actionId, event));
    }

    /**
     * The dialog's action opens the new-password screen through DeepLinkRouter.
     */
    public static void showNoVerifyDialog(Context context) {
        DialogHelper.showConfirm(context, true, context.getString(R.string.no_verify_title), context.getString(R.string.no_verify_message),
                                 context.getString(R.string.no_verify_action), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeepLinkRouter.openNewPassword(context);
                    }
                });
    }
}
