package app.helper;

import android.content.Context;
import android.net.Uri;

import app.res3.AppStrings;
import app.util.AppUtils;

import com.solnevel.android.core.app.AppConfigManager;

/**
 * Every getter reads a URL string resource and passes it through toChinaUrl, so region rewriting
 * applies the same way to all of them.
 */
public class UrlHelper {

    public static String getPrivacyUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.PRIVACY));
    }

    public static String getTermsUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.TERMS));
    }

    public static String getSupportUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.SUPPORT));
    }

    public static String getAboutUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.ABOUT));
    }

    public static String getHelpUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.HELP));
    }

    public static String getScanHelpUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.SCAN_HELP));
    }

    public static String getUmbrellaRentUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.UMBRELLA_RENT));
    }

    public static String getWalletHelpUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.WALLET_HELP));
    }

    /**
     * Outside the "china" region, and for hosts that fail matchesDomain, the URL comes back
     * unchanged. The region is read on every call, so a config change applies to the next URL
     * built.
     */
    public static String toChinaUrl(String url) {
        if ("china".equals(AppConfigManager.getInstance().getAppConfig().getRegion())) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if(AppUtils.matchesDomain(host, "mainsite.example")) {
                Uri.Builder builder = uri.buildUpon();
                String authority = host.substring(0, host.length() - 3).concat("app");
                url = builder.authority(authority).toString();
            }
        }
        return url;
    }

    public static String getHomeUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.HOME));
    }

    public static String getFictionUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.FICTION));
    }

    public static String getNewsUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.NEWS));
    }

    public static String getShopUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.SHOP));
    }

    /**
     * WebPageHelper loads this URL as a script in every built page.
     */
    public static String getCardUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.CARD));
    }


    public static String getRulesUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.RULES));
    }

    public static String getFaqUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.FAQ));
    }

    public static String getContactUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.CONTACT));
    }

    public static String getAgreementUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.AGREEMENT));
    }

    public static String getPolicyUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.POLICY));
    }

    public static String getVersionUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.VERSION));
    }

    public static String getDownloadUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.DOWNLOAD));
    }

    public static String getUpdateUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.UPDATE));
    }

    public static String getSettingsUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.SETTINGS));
    }

    public static String getProfileUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.PROFILE));
    }

    public static String getNotifyUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.NOTIFY));
    }

    public static String getBannerUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.BANNER));
    }

    public static String getLoginUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.LOGIN));
    }

    public static String getRegisterUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.REGISTER));
    }

    public static String getOrderUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.ORDER));
    }

    public static String getRefundUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.REFUND));
    }

    public static String getCouponUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.COUPON));
    }


    public static String getPointUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.POINT));
    }


    public static String getInviteUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.INVITE));
    }


    public static String getMallUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.MALL));
    }


    public static String getServiceUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.SERVICE));
    }


    public static String getCategoryUrl(Context context) {
        return toChinaUrl(context.getString(AppStrings.CATEGORY));
    }
}
