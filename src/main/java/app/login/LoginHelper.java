package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.usercenter.login.view.CountryCodeItemView;
import com.solnevel.android.usercenter.login.view.InputEditText;
import com.solnevel.lottery.R;

import app.user.UserCache;
import app.helper2.MembershipUtils;
import app.helper.DialogHelper;

import java.util.Iterator;

/**
 * 登入流程輔助類 — 提供輸入驗證、登入帳號快取、UI 操作等共用方法。
 * <p>
 * 驗證方法（非空、Email、密碼）驗證失敗時自動顯示錯誤訊息。
 * 轉場動畫依方向搭配對應的 enter/exit 資源。
 * </p>
 */
public class LoginHelper {
    /**
     * Held statically, so the tab and step survive across activities in the same process and are
     * shared by every caller.
     */
    private static int currentTab = 0;
    private static int currentStep;

    /**
     * Runs only when a user is cached and a contact type other than 0 is stored. The avatar is
     * written even when no contact matches.
     */
    public static void cacheLoginAccount(Context context) {
        User user = UserCache.getInstance().getCachedUser();
        int contactType = getLoginContactType(context);
        if (user != null && contactType != 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences("pref_login_account", Context.MODE_PRIVATE).edit();
            editor.putString("cache_login_avatar", user.getAvatar());
            if (user.getVerifyContacts() != null && user.getVerifyContacts().size() > 0) {
                Iterator iterator;
                User.VerifyContact contact;
                // Only the first contact of the stored type is cached. A phone contact is stored
                // as "countryCodeId|telCode|countryName|phone", and a null field becomes the text
                // "null" in that string.
                if (contactType == 1) {
                    iterator = user.getVerifyContacts().iterator();

                    while(iterator.hasNext()) {
                        contact = (User.VerifyContact)iterator.next();
                        if (contact.getContactType() != null && contact.getContactType() == 1) {
                            String address = contact.getCountryCodeId() + "|" + contact.getTelCode() + "|" + contact.getCountryName() + "|" + contact.getPhone();
                            editor.putString("cache_login_address", address);
                            break;
                        }
                    }
                } else if (contactType == 2) {
                    iterator = user.getVerifyContacts().iterator();

                    while(iterator.hasNext()) {
                        contact = (User.VerifyContact)iterator.next();
                        if (contact.getContactType() != null && contact.getContactType() == 2) {
                            editor.putString("cache_login_address", contact.getEmail());
                            break;
                        }
                    }
                }

                // apply() writes in the background. Both branches must reach it, or the avatar put
                // above is never saved.
                editor.apply();
            } else {
                editor.apply();
            }
        }
    }

    /**
     * Returns false for null or "". It shows the empty-input error and moves focus to the field.
     */
    public static boolean requireNonEmpty(Context context, InputEditText input, String value) {
        if (TextUtils.isEmpty(value)) {
            showInputError(context, input, context.getResources().getString(R.string.emptyInputError));
            input.focusEditText();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rejects the value whenever MembershipUtils.isValidLength returns false, showing the
     * invalid-email message.
     */
    public static boolean validateEmail(Context context, InputEditText input, String value) {
        if (!MembershipUtils.isValidLength(value)) {
            showInputError(context, input, context.getResources().getString(R.string.invalidEmailError));
            input.focusEditText();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The empty check always runs. The minimum of 6 characters applies only when checkLength is
     * true, so "12345" passes with checkLength false and fails with it true.
     */
    public static boolean validatePassword(Context context, InputEditText input, String value, boolean checkLength) {
        if (TextUtils.isEmpty(value)) {
            showInputError(context, input, context.getResources().getString(R.string.emptyPasswordError));
            input.focusEditText();
            return false;
        } else if (checkLength && value.length() < 6) {
            showInputError(context, input, context.getResources().getString(R.string.shortPasswordError));
            input.focusEditText();
            return false;
        } else {
            return true;
        }
    }

    public static boolean requireNonEmptyField(Context context, InputEditText input, String value) {
        if (TextUtils.isEmpty(value)) {
            showInputError(context, input, context.getResources().getString(R.string.emptyFieldError));
            input.focusEditText();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Overwrites all three cached keys together, so a later getLoginContactType returns this
     * contactType.
     */
    public static void saveLoginInfo(Context context, int contactType, String address, String avatar, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("pref_login_account", Context.MODE_PRIVATE).edit();
        editor.putString("cache_login_avatar", avatar);
        editor.putString("cache_login_address", address);
        editor.putInt("cache_login_contact_type", contactType);
        editor.apply();
    }

    /**
     * commit() writes synchronously and clears every key. Afterwards getLoginContactType returns 0
     * and cacheLoginAccount writes nothing.
     */
    public static void clearLoginCache(Context context) {
        context.getSharedPreferences("pref_login_account", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * The root must contain the view. A missing id makes the cast yield null and setVisibility
     * throw a NullPointerException.
     */
    public static TextView findAndShowTextView(View root) {
        TextView textView = (TextView)root.findViewById(R.id.textView);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    public static String getLoginAddress(Context context) {
        return context.getSharedPreferences("pref_login_account", Context.MODE_PRIVATE).getString("cache_login_address", null);
    }

    public static String getLoginAvatar(Context context) {
        return context.getSharedPreferences("pref_login_account", Context.MODE_PRIVATE).getString("cache_login_avatar", null);
    }

    public static int getLoginContactType(Context context) {
        return context.getSharedPreferences("pref_login_account", Context.MODE_PRIVATE).getInt("cache_login_contact_type", 0);
    }

    public static CountryCodeItemView findAndShowCountryCodeItem(View root) {
        CountryCodeItemView itemView = (CountryCodeItemView)root.findViewById(R.id.countryCodeItem);
        itemView.setVisibility(View.VISIBLE);
        return itemView;
    }

    /**
     * The input type is applied each time, so one layout field can serve different kinds of input.
     */
    public static InputEditText findAndShowInputField(View root, int inputType) {
        InputEditText input = (InputEditText)root.findViewById(R.id.inputField);
        input.setVisibility(View.VISIBLE);
        input.setInputType(inputType);
        return input;
    }

    public static InputEditText findAndShowPasswordField(View root, int inputType) {
        InputEditText input = (InputEditText)root.findViewById(R.id.passwordField);
        input.setVisibility(View.VISIBLE);
        input.setInputType(inputType);
        return input;
    }

    public static TextView findAndShowTitleText(View root) {
        TextView textView = (TextView)root.findViewById(R.id.titleText);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    public static TextView findAndShowErrorText(View root) {
        TextView textView = (TextView)root.findViewById(R.id.errorText);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    public static TextView findAndShowTimerText(View root) {
        TextView textView = (TextView)root.findViewById(R.id.timerText);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    public static TextView findAndShowResendText(View root) {
        TextView textView = (TextView)root.findViewById(R.id.resendText);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    public static TextView findAndShowCodeText(View root) {
        TextView textView = (TextView)root.findViewById(R.id.codeText);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    /**
     * The first view is added at index 0, which a ViewSwitcher shows first. ViewSwitcher allows
     * only two children, so calling this twice on the same switcher throws IllegalStateException.
     */
    public static ViewSwitcher setupViewSwitcher(Activity activity, View first, View second, int switcherId) {
        ViewSwitcher switcher = (ViewSwitcher)activity.findViewById(switcherId);
        switcher.addView(first, 0);
        switcher.addView(second, 1);
        switcher.setInAnimation(activity, R.anim.switcherIn);
        switcher.setOutAnimation(activity, R.anim.switcherOut);
        return switcher;
    }

    /**
     * Only error code -1 shows a toast, a short one. Other codes show nothing.
     */
    public static void showVerifyError(Context context, VerifyError error) {
        if (error.getErrorCode() == -1) {
            Toast.makeText(context, context.getResources().getString(R.string.verifyErrorMessage), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Error messages use level 2 and also set an InputEditText anchor to state 2. Tips use level 1
     * and leave the field state alone.
     */
    public static void showInputError(Context context, View anchor, String message) {
        DialogHelper.showMessage(context, anchor, R.drawable.errorIcon, message, 2);
        if (anchor instanceof InputEditText) {
            ((InputEditText)anchor).setState(2);
        }

    }

    /**
     * overridePendingTransition only takes effect when called right after startActivity or finish.
     */
    public static void overrideBackTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.backEnter, R.anim.commonExit);
    }

    public static void overrideFinishTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.commonEnter, R.anim.finishExit);
    }

    public static void overrideNextTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.commonEnter, R.anim.nextExit);
    }

    public static int getCurrentTab() {
        return currentTab;
    }

    public static TextView findTextView(View root) {
        return (TextView)root.findViewById(R.id.labelText);
    }

    public static int getCurrentStep() {
        return currentStep;
    }

    public static void setCurrentTab(int tab) {
        currentTab = tab;
    }

    public static void setCurrentStep(int step) {
        currentStep = step;
    }

    public static void showInputTip(Context context, View anchor, String message) {
        DialogHelper.showMessage(context, anchor, R.drawable.tipIcon, message, 1);
    }

    public static void overrideForwardTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.forwardEnter, R.anim.commonExit);
    }
}
