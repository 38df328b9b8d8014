/*
 * Builds page URLs from string resources and, in the "china" region, moves hosts under
 * mainsite.example to another host. Every getter reads one resource string and passes it through
 * toChinaUrl.
 */
package app.helper;

import android.content.Context;
import android.net.Uri;

import app.util.AppUtils;

import com.solnevel.android.core.app.AppConfigManager;
import com.solnevel.lottery.R;

public class UrlHelper {

    /**
     * The resource is read in the context's current configuration, so the URL comes from its
     * locale's strings.
     */
    public static String getPrivacyUrl(Context context) {
        return toChinaUrl(context.getString(R.string.PRIVACY));
    }

    public static String getTermsUrl(Context context) {
        return toChinaUrl(context.getString(R.string.TERMS));
    }

    public static String getSupportUrl(Context context) {
        return toChinaUrl(context.getString(R.string.SUPPORT));
    }

    public static String getAboutUrl(Context context) {
        return toChinaUrl(context.getString(R.string.ABOUT));
    }

    public static String getHelpUrl(Context context) {
        return toChinaUrl(context.getString(R.string.HELP));
    }

    public static String getScanHelpUrl(Context context) {
        return toChinaUrl(context.getString(R.string.SCAN_HELP));
    }

    public static String getUmbrellaRentUrl(Context context) {
        return toChinaUrl(context.getString(R.string.UMBRELLA_RENT));
    }

    public static String getWalletHelpUrl(Context context) {
        return toChinaUrl(context.getString(R.string.WALLET_HELP));
    }

    /**
     * The URL is returned unchanged unless the region is exactly "china" and the host matches
     * mainsite.example.
     */
    public static String toChinaUrl(String url) {
        if ("china".equals(AppConfigManager.getInstance().getAppConfig().getRegion())) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Only hosts that match the domain are rewritten. Other hosts pass through as given.
            if(AppUtils.matchesDomain(host, "mainsite.example")) {
                Uri.Builder builder = uri.buildUpon();
                // The last three characters of the host are replaced with "app". For example,
                // "mainsite.example" (16 characters) becomes "mainsite.exam" followed by "app".
                String authority = host.substring(0, host.length() - 3).concat("app");
                // Setting the authority to the new host alone drops any port or user info, while
                // the scheme, path, query and fragment stay.
                url = builder.authority(authority).toString();
            }
        }
        return url;
    }

    public static String getHomeUrl(Context context) {
        return toChinaUrl(context.getString(R.string.HOME));
    }

    public static String getFictionUrl(Context context) {
        return toChinaUrl(context.getString(R.string.FICTION));
    }

    public static String getNewsUrl(Context context) {
        return toChinaUrl(context.getString(R.string.NEWS));
    }

    public static String getShopUrl(Context context) {
        return toChinaUrl(context.getString(R.string.SHOP));
    }

    public static String getCardUrl(Context context) {
        return toChinaUrl(context.getString(R.string.CARD));
    }


    public static String getRulesUrl(Context context) {
        return toChinaUrl(context.getString(R.string.RULES));
    }

    public static String getFaqUrl(Context context) {
        return toChinaUrl(context.getString(R.string.FAQ));
    }

    public static String getContactUrl(Context context) {
        return toChinaUrl(context.getString(R.string.CONTACT));
    }

    public static String getAgreementUrl(Context context) {
        return toChinaUrl(context.getString(R.string.AGREEMENT));
    }

    public static String getPolicyUrl(Context context) {
        return toChinaUrl(context.getString(R.string.POLICY));
    }

    public static String getVersionUrl(Context context) {
        return toChinaUrl(context.getString(R.string.VERSION));
    }

    public static String getDownloadUrl(Context context) {
        return toChinaUrl(context.getString(R.string.DOWNLOAD));
    }

    public static String getUpdateUrl(Context context) {
        return toChinaUrl(context.getString(R.string.UPDATE));
    }

    public static String getSettingsUrl(Context context) {
        return toChinaUrl(context.getString(R.string.SETTINGS));
    }

    public static String getProfileUrl(Context context) {
        return toChinaUrl(context.getString(R.string.PROFILE));
    }

    public static String getNotifyUrl(Context context) {
        return toChinaUrl(context.getString(R.string.NOTIFY));
    }

    public static String getBannerUrl(Context context) {
        return toChinaUrl(context.getString(R.string.BANNER));
    }

    public static String getLoginUrl(Context context) {
        return toChinaUrl(context.getString(R.string.LOGIN));
    }

    public static String getRegisterUrl(Context context) {
        return toChinaUrl(context.getString(R.string.REGISTER));
    }

    public static String getOrderUrl(Context context) {
        return toChinaUrl(context.getString(R.string.ORDER));
    }

    public static String getRefundUrl(Context context) {
        return toChinaUrl(context.getString(R.string.REFUND));
    }

    public static String getCouponUrl(Context context) {
        return toChinaUrl(context.getString(R.string.COUPON));
    }


    public static String getPointUrl(Context context) {
        return toChinaUrl(context.getString(R.string.POINT));
    }


    public static String getInviteUrl(Context context) {
        return toChinaUrl(context.getString(R.string.INVITE));
    }


    public static String getMallUrl(Context context) {
        return toChinaUrl(context.getString(R.string.MALL));
    }


    public static String getServiceUrl(Context context) {
        return toChinaUrl(context.getString(R.string.SERVICE));
    }


    public static String getCategoryUrl(Context context) {
        return toChinaUrl(context.getString(R.string.CATEGORY));
    }
}
