/*
 * Checks whether a remittance receiver has every field its type needs, resolving ids through
 * OptionsManager, and stores the last chosen currency for each type in PreferenceStore.
 */
package app.remittance;

import android.content.Context;
import android.text.TextUtils;

import com.solnevel.android.core.app.OptionsManager;
import com.solnevel.android.restfulapi.payment.model.RemittanceReceiver;

import prefs.PreferenceStore;
import app.util.AppUtils;

/**
 * 汇款接收人信息校验
 */
public class RemittanceValidator {

    /**
     * Type 2 needs a name, a phone country with a known code, a phone number AppUtils accepts and
     * a known relationship. Every other type also needs a known country, a bank that
     * getSupportCountryName resolves and a bank account. An id counts as known when its lookup
     * gives a non-empty string.
     */
    public static boolean isComplete(RemittanceReceiver receiver){
        return receiver.getType()==2
                ? !(TextUtils.isEmpty(receiver.getName()) || TextUtils.isEmpty( OptionsManager.getInstance().getCountryCodeById(receiver.getPhoneCountry()))
                || !AppUtils.isPhoneNumber(receiver.getPhoneNumber()) || TextUtils.isEmpty(OptionsManager.getInstance().getOtherNameById(receiver.getRelationship())))
                : !(TextUtils.isEmpty(receiver.getName()) || TextUtils.isEmpty( OptionsManager.getInstance().getCountryCodeById(receiver.getPhoneCountry()))
                || !AppUtils.isPhoneNumber(receiver.getPhoneNumber())|| TextUtils.isEmpty(OptionsManager.getInstance().getCountryNameById(receiver.getCountry())) || TextUtils.isEmpty(OptionsManager.getInstance().getSupportCountryName(receiver.getBank())) || TextUtils.isEmpty(receiver.getBankAccount())
                || TextUtils.isEmpty(OptionsManager.getInstance().getOtherNameById(receiver.getRelationship())));
    }

    public static void saveLastCurrencyType(Context context, int type, String value){
        // The type is appended to the key, so type 1 is stored under
        // key_last_remittance_currency_type1 and each type keeps its own value.
        PreferenceStore.getInstance(context).put("key_last_remittance_currency_type" + type, value, true);
    }

    public static String loadLastCurrencyType(Context context, int type){
        return PreferenceStore.getInstance(context).get("key_last_remittance_currency_type" + type, String.class);
    }
}
