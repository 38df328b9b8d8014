/*
 * Returns contact details, web links and fixed app texts as string resources. Six getters return a
 * China-specific resource when the configured region equals "china" and a default resource
 * otherwise. The remaining getters, including the four lottery rules page links, return a single
 * resource with no region check.
 */
package app.common2;

import android.content.Context;

import com.solnevel.android.core.app.AppConfigManager;
import com.solnevel.lottery.R;

public class RegionStrings {

    public static String getPhoneNumber(Context context) {
        // The constant sits on the left of equals, so a null region falls through to the default
        // resource instead of throwing.
        if ("china".equals(AppConfigManager.getInstance().getAppConfig().getRegion())) {
            return context.getString(R.string.phoneNumberChina);
        }
        return context.getString(R.string.phoneNumberDefault);
    }

    public static String getEmailAddress(Context context) {
        if ("china".equals(AppConfigManager.getInstance().getAppConfig().getRegion())) {
            return context.getString(R.string.emailAddressChina);
        }
        return context.getString(R.string.emailAddressDefault);
    }

    public static String getWebsite(Context context) {
        if ("china".equals(AppConfigManager.getInstance().getAppConfig().getRegion())) {
            return context.getString(R.string.websiteChina);
        }
        return context.getString(R.string.websiteDefault);
    }

    public static String getTermsUrl(Context context) {
        if ("china".equals(AppConfigManager.getInstance().getAppConfig().getRegion())) {
            return context.getString(R.string.termsUrlChina);
        }
        return context.getString(R.string.termsUrlDefault);
    }

    public static String getPrivacyUrl(Context context) {
        if ("china".equals(AppConfigManager.getInstance().getAppConfig().getRegion())) {
            return context.getString(R.string.privacyUrlChina);
        }
        return context.getString(R.string.privacyUrlDefault);
    }

    public static String getHelpUrl(Context context) {
        if ("china".equals(AppConfigManager.getInstance().getAppConfig().getRegion())) {
            return context.getString(R.string.helpUrlChina);
        }
        return context.getString(R.string.helpUrlDefault);
    }

    /**
     * This getter and those after it read a single resource regardless of region.
     */
    public static String getAppName(Context context) {
        return context.getString(R.string.appName);
    }

    public static String getCompanyName(Context context) {
        return context.getString(R.string.companyName);
    }

    public static String getSlogan(Context context) {
        return context.getString(R.string.slogan);
    }

    public static String getCopyright(Context context) {
        return context.getString(R.string.copyright);
    }

    public static String getVersionLabel(Context context) {
        return context.getString(R.string.versionLabel);
    }

    /**
     * The four rule pages of the lottery rules screens (Toto: first and second, 4D: third and
     * fourth), one shared resource each.
     */
    public static String getFirstPageUrl(Context context) {
        // Uses the fully qualified R class, which is the same R imported at the top of the file.
        return context.getString(com.solnevel.lottery.R.string.lottery_rules_first_page_url);
    }

    public static String getSecondPageUrl(Context context) {
        return context.getString(com.solnevel.lottery.R.string.lottery_rules_second_page_url);
    }

    public static String getThirdPageUrl(Context context) {
        return context.getString(com.solnevel.lottery.R.string.lottery_rules_third_page_url);
    }

    public static String getFourthPageUrl(Context context) {
        return context.getString(com.solnevel.lottery.R.string.lottery_rules_fourth_page_url);
    }
}
