/*
 * Builds in-app deep links and routes them to screens. Most public methods assemble a
 * "nestialottery" Uri with Uri.Builder, where the authority names the feature area and the path
 * and query parameters carry ids and options. They pass it to launchUriDefault, or to launchUri
 * when a model object must go along as a Serializable extra. launchUri wraps the Uri in an
 * ACTION_VIEW intent and asks resolveIntentActivity whether any activity matches; that call pins
 * the intent to this app's own activity when one exists, and when nothing matches an app-scheme
 * link the user gets a rate prompt, a retry under "solnevel" or an app-store dialog. openUrl sorts
 * arbitrary link strings by scheme, and launchUriForResult serves the login and phone-linking
 * flows that need a result. Only openOrder, openFollowing and openConversation check the login
 * state first, sending a logged-out user to the login screen instead.
 */
package deeplink;

import account.AccountManager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.DialogHelper;
import app.util.AppUtils;

import com.solnevel.android.core.map.ActivityLocationMap;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.mart.model.MartOrder;
import com.solnevel.android.restfulapi.poi.model.HomeServiceOrder;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrder;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.android.restfulapi.voucher.model.Voucher;
import com.solnevel.android.restfulapi.wallet.model.CardInfo;
import com.solnevel.android.restfulapi.wallet.model.ScanQRCodeResult;
import com.solnevel.lottery.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * All members are static and the class has no fields, so each call builds a fresh Uri and Intent
 * and nothing carries over between navigations.
 */
public class DeepLinkRouter {

    public static boolean launchShareIntent(@NonNull Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("group")
                .appendPath("share");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(builder.build());
        return resolveIntentActivity(context, intent);
    }

    public static void openOrder(Context context, String orderId, int type,
                                 boolean isBackToAppHome) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            openLogin(context);
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("order")
                .appendPath("order")
                .appendPath(orderId)
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("is_back_to_app_home", String.valueOf(isBackToAppHome));
        launchUriDefault(context, builder.build());
    }

    /**
     * Same routing as launchUri with no object extra; the result is true only when an activity was
     * started, directly or through the retry under the other scheme.
     */
    public static boolean launchUriDefault(Context context, Uri uri) {
        return launchUri(context, uri, null);
    }

    /**
     * Returns true only when an activity was started, either here or in the recursive retry; every
     * prompt or dialog path leaves it false. A non-null cellData must be Serializable at runtime,
     * because it is cast before being stored under the object-extra key, and a wrong type throws
     * ClassCastException; a null cellData adds no extra.
     */
    public static boolean launchUri(Context context, Uri uri, Object cellData) {
        boolean deepLinkResolved = false;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(uri);
        if (cellData != null) {
            intent.putExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT", (Serializable) cellData);
        }

        // launch directly if an activity can handle the deep link
        if (resolveIntentActivity(context, intent)) {
            // When this app has a matching activity, resolveIntentActivity has already set an
            // explicit component, so the link opens there; when only other apps match, the system
            // picks among them.
            context.startActivity(intent);
            deepLinkResolved = true;
        } else {
            // if app uri, check if app is installed
            String scheme = uri.getScheme();
            // Links of any other scheme that no activity handles are dropped without feedback and
            // the method returns false.
            if ("nestialottery".equals(scheme) || "solnevel".equals(scheme)) {
                // When the running app is itself one of the two listed packages, no retry under
                // another scheme is made and only the rate prompt is shown.
                if ("com.solnevel.living".equals(context.getPackageName()) ||
                        "app.solnevel.living".equals(context.getPackageName())) {
                    AppUtils.showRatePrompt(context);
                } else if (AppUtils.isPackageEnabled(context, "com.solnevel.living") ||
                        AppUtils.isPackageEnabled(context, "app.solnevel.living")) {
                    // the other app is installed: retry with the "solnevel" scheme
                    if ("solnevel".equals(scheme)) {
                        AppUtils.showRatePrompt(context);
                    } else {
                        Uri newUri = Uri.parse(replaceScheme(uri.toString(),
                                "solnevel"));
                        deepLinkResolved = launchUri(context, newUri, cellData);
                    }
                } else {
                    // Neither listed package is enabled: the dialog's store action is routed to
                    // openAppStore, and the second listener is null.
                    DialogHelper.showDialog(context, true,
                            context.getString(R.string.lottery_short_name),
                            context.getString(R.string.use_app_prompt),
                            context.getString(R.string.gotoappstorebtn),
                            context.getString(android.R.string.cancel),
                            (dialog, which) -> openAppStore(context, dialog, which),
                            null);
                }
            }
        }
        return deepLinkResolved;
    }

    public static void openBalance(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("balance");
        launchUriDefault(context, builder.build());
    }

    public static void openBiometricSetup(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("payment/enable_biometric");
        launchUriDefault(context, builder.build());

    }

    /**
     * Also the fallback for the login-gated methods; it returns nothing to the caller, and
     * startLogin is the form that waits for a result.
     */
    public static void openLogin(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("login");
        launchUriDefault(context, builder.build());
    }

    public static void openLoginWithChannel(Context context, int channelId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("login")
                .appendQueryParameter("channel", String.valueOf(channelId));
        launchUriDefault(context, builder.build());
    }

    public static void openLoginWithChannelAndId(Context context, int channelId, int uniqueId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("login")
                .appendQueryParameter("channel", String.valueOf(channelId))
                .appendQueryParameter("unique_id", String.valueOf(uniqueId));
        launchUriDefault(context, builder.build());
    }

    public static void openForgotPassword(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("payment/forgot_password");
        launchUriDefault(context, builder.build());
    }

    public static void openResetPassword(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("payment/reset_password");
        launchUriDefault(context, builder.build());
    }

    public static void openNewPassword(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("payment/new_password");
        launchUriDefault(context, builder.build());
    }

    /**
     * The requestCode travels only as the "channel" query value, not as an activity request code,
     * and the screen is started without waiting for a result. appendQueryParameter encodes the
     * address, so characters such as @ or + reach the receiver intact.
     */
    public static void openOtpVerify(Context context, int requestCode, int otpContactType,
                                     String address) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("otp_verify")
                .appendQueryParameter("channel", requestCode + "")
                .appendQueryParameter("contact_type", otpContactType + "")
                .appendQueryParameter("address", address);
        launchUriDefault(context, builder.build());
    }

    public static void openLinkPhone(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("linkphone");
        launchUriDefault(context, builder.build());
    }

    /**
     * Same Uri as openLinkPhone, but started for a result so the calling activity later receives
     * requestCode; it needs an Activity context, as launchUriForResult explains.
     */
    public static void openLinkPhoneForResult(Context context, int requestCode) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("linkphone");
        launchUriForResult(context, builder.build(), requestCode);
    }

    public static void openNotifications(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("notification");
        launchUriDefault(context, builder.build());
    }

    public static void openNotificationTopic(Context context, int topicId,
                                             boolean isHighlight) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("notification")
                .appendQueryParameter("topic_type", topicId + "")
                .appendQueryParameter("is_highlight", String.valueOf(isHighlight));
        launchUriDefault(context, builder.build());
    }

    public static void openPointCenter(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("mypointcenter");

        launchUriDefault(context, builder.build());
    }

    public static void openWhatsApp(@NonNull Context context, String phoneNo, String message) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("whatsapp")
                .authority("send")
                .appendQueryParameter("phone", phoneNo)
                .appendQueryParameter("text", message);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String whatsUrl = builder.toString();
        intent.setData(Uri.parse(whatsUrl));

        // With flags 0, queryIntentActivities lists every matching activity; an empty list means
        // nothing can take the link, and then only a short toast is shown.
        List<ResolveInfo> activities = context.getPackageManager()
                .queryIntentActivities(intent, 0);

        if (activities.size() > 0) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.whatsapp_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openSimulateHome(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("lottery")
                .appendPath("simulate")
                .appendPath("home");
        launchUriDefault(context, builder.build());
    }

    /**
     * The BusinessCard is the object extra, which launchUri casts to Serializable before
     * attaching.
     */
    public static void openShareCard(@NonNull Context context, @NonNull BusinessCard cardInfo) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("group")
                .appendPath("share");
        launchUri(context, builder.build(), cardInfo);
    }

    public static void openUserProfile(Context context, int userId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("users")
                .appendPath(String.valueOf(userId))
                .appendPath("profile");

        launchUriDefault(context, builder.build());
    }

    public static void openFollowing(Context context,String showTab) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            openLogin(context);
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        // A null or empty tab falls back to "writers", the same value openWritersFollowing passes
        // explicitly.
        if(TextUtils.isEmpty(showTab)) showTab = "writers";
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("following")
                .appendQueryParameter("show_tab", showTab);
        launchUriDefault(context, builder.build());
    }

    public static void openWalletProfile(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("wallet")
                .appendPath("profile");

        launchUriDefault(context, builder.build());
    }

    public static void openTopUp(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("topup");
        launchUriDefault(context, builder.build());
    }

    public static void openWalletSettings(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("wallet")
                .appendPath("settings");
        launchUriDefault(context, builder.build());
    }

    public static void openWalletTransactions(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("wallet")
                .appendPath("transactions");
        launchUriDefault(context, builder.build());
    }

    /**
     * Same Uri as openWalletProfile; only the attached CardInfo differs.
     */
    public static void openWalletCardProfile(Context context, CardInfo cardInfo) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("wallet")
                .appendPath("profile");

        launchUri(context, builder.build(), cardInfo);
    }

    /**
     * The scan result is attached as the object extra under wallet/qrc/result.
     */
    public static void openQrCodeResult(Context context, ScanQRCodeResult result) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("wallet")
                .appendPath("qrc/result");
        launchUri(context, builder.build(), result);
    }

    /**
     * deviceSid is always appended as cabinet_no, unlike openOpenCabinet and openCanceled, which
     * drop empty values.
     */
    public static void openHome(Context context, String deviceSid) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("umbrella")
                .appendPath("home")
                .appendQueryParameter("cabinet_no", deviceSid);
        launchUriDefault(context, builder.build());
    }

    public static void openOpenCabinet(Context context, String orderId, String deviceSid) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("umbrella")
                .appendPath("opencabinet");
        if (!TextUtils.isEmpty(orderId)) {
            builder.appendQueryParameter("order_no", orderId);
        }
        if (!TextUtils.isEmpty(deviceSid)) {
            builder.appendQueryParameter("cabinet_no", deviceSid);
        }
        launchUriDefault(context, builder.build());
    }

    /**
     * Same optional-parameter rule as openOpenCabinet, under the canceled path.
     */
    public static void openCanceled(Context context, String orderId, String deviceSid) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("umbrella")
                .appendPath("canceled");
        if (!TextUtils.isEmpty(orderId)) {
            builder.appendQueryParameter("order_no", orderId);
        }
        if (!TextUtils.isEmpty(deviceSid)) {
            builder.appendQueryParameter("cabinet_no", deviceSid);
        }
        launchUriDefault(context, builder.build());
    }

    public static void openReturnGuide(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("umbrella")
                .appendPath("returnguide");
        launchUriDefault(context, builder.build());
    }

    public static void openPois(Context context, String poiId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("poi")
                .appendPath("pois");
        if (!TextUtils.isEmpty(poiId)) {
            builder.appendPath(poiId);
        }
        launchUriDefault(context, builder.build());
    }

    /**
     * name and category are appended whatever their value, while an empty cuisine leaves out
     * child_category.
     */
    public static void openPoisSearch(Context context, String query, String category, String cuisine) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("poi")
                .appendPath("pois");
        builder.appendQueryParameter("name", query);
        builder.appendQueryParameter("category", category);
        if (!TextUtils.isEmpty(cuisine)) {
            builder.appendQueryParameter("child_category", cuisine);
        }
        launchUriDefault(context, builder.build());
    }

    public static void openAircon(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("homeservice")
                .appendPath("aircon");
        launchUriDefault(context, builder.build());
    }

    /**
     * A non-empty selected value becomes one extra path segment after homeservices.
     */
    public static void openHomeServices(Context context, String selected) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("homeservice")
                .appendPath("homeservices");
        if (!TextUtils.isEmpty(selected)) {
            builder.appendPath(selected);
        }
        launchUriDefault(context, builder.build());
    }

    /**
     * openTopUpPayment and openTopUpOrderPayment build the same pay/topup link and differ only in
     * the type of the attached object.
     */
    public static void openTopUpPayment(@NonNull Context context, @NonNull TopUpProductOrder order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/topup");
        launchUri(context, builder.build(), order);
    }

    public static void openTopUpOrderPayment(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/topup");
        launchUri(context, builder.build(), order);
    }

    public static void openGroup(Context context, int gId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("group")
                .appendPath("groups")
                .appendPath(String.valueOf(gId));
        launchUriDefault(context, builder.build());
    }

    public static void openJoinedGroups(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("group")
                .appendPath("groups")
                .appendPath("joined");
        launchUriDefault(context, builder.build());
    }

    public static void openGroupCategory(Context context, int gCategoryId, String sort) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("group")
                .appendPath("categories")
                .appendPath(gCategoryId + "")
                .appendPath("groups");
        if (!TextUtils.isEmpty(sort)) {
            builder.appendQueryParameter("sort", sort);
        }
        launchUriDefault(context, builder.build());
    }

    /**
     * trace_id is added only for a non-empty traceId; openGroupPostById passes null to leave it
     * out.
     */
    public static void openGroupPost(Context context, int postId, @Nullable String traceId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("group")
                .appendPath("posts")
                .appendPath(String.valueOf(postId));
        if (!TextUtils.isEmpty(traceId)) {
            builder.appendQueryParameter("trace_id", traceId);
        }
        launchUriDefault(context, builder.build());
    }

    /**
     * promotionId is boxed, and String.valueOf turns a null into the path segment "null"; an empty
     * traceId adds no trace_id.
     */
    public static void openPromotion(Context context, Integer promotionId, @Nullable String traceId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("promotion")
                .appendPath("promotions")
                .appendPath(String.valueOf(promotionId));
        if (!TextUtils.isEmpty(traceId)) {
            builder.appendQueryParameter("trace_id", traceId);
        }
        launchUriDefault(context, builder.build());
    }

    /**
     * The list itself is the object extra, so its runtime class must be Serializable, as ArrayList
     * is, or launchUri's cast throws.
     */
    public static void openVoucherSelect(Context context, List<Voucher> vouchers) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("promotion")
                .appendPath("promotions")
                .appendPath("select");
        launchUri(context, builder.build(), vouchers);
    }

    /**
     * A non-empty tab is sent as the track_id query parameter; otherwise the plain news link is
     * opened.
     */
    public static void openNews(@NonNull Context context, @Nullable String tab) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("news")
                .appendPath("news");
        if (!TextUtils.isEmpty(tab)) {
            builder.appendQueryParameter("track_id", tab);
        }
        launchUriDefault(context, builder.build());
    }

    /** A followed writer's page: the writers are the news authors. */
    public static void openWriter(Context context, int writerId) {
        openNewsAuthor(context, writerId);
    }

    public static void openNewsAuthor(Context context, int authorId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("news")
                .appendPath("authors")
                .appendPath(String.valueOf(authorId));
        launchUriDefault(context, builder.build());
    }

    /**
     * name is always sent as the selected query value.
     */
    public static void openNewsSelections(Context context, @NonNull String name) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("news")
                .appendPath("selections")
                .appendQueryParameter("selected", name);
        launchUriDefault(context, builder.build());
    }

    public static void openTransferHome(Context context, int type) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("transfer")
                .appendPath("home")
                .appendQueryParameter("type", String.valueOf(type));
        launchUriDefault(context, builder.build());
    }

    /**
     * Goes through openFollowing, so the login check applies here as well.
     */
    public static void openWritersFollowing(Context context) {
        openFollowing(context,"writers");
    }

    public static void openNewLaunch(Context context, int propertyId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("property")
                .appendPath("newlaunch")
                .appendPath("newlaunches")
                .appendPath(String.valueOf(propertyId));
        launchUriDefault(context, builder.build());
    }

    /**
     * 在线支付
     *
     * @param sid                     设备sid
     * @param paymentDisplayedPrice   支付金额
     */
    public static void openUmbrellaPayment(@NonNull Context context, @NonNull String sid,
                                           double paymentDisplayedPrice,
                                           String title, int paymentType, int selectableVoucherNumber, String voucher_code) {
        // The price uses Double.toString, so 2.5 is sent as "2.5" and 3 as "3.0"; cabinet_no and
        // type are always present.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/umbrella")
                .appendQueryParameter("cabinet_no", sid)
                .appendQueryParameter("price", Double.toString(paymentDisplayedPrice))
                .appendQueryParameter("type", Integer.toString(paymentType));
        // A null title is left out, but an empty one is still sent.
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        // voucher_id is always sent, even when selectableVoucherNumber is 0; voucher_code only
        // when non-empty.
        builder.appendQueryParameter("voucher_id", Integer.toString(selectableVoucherNumber));
        if (!TextUtils.isEmpty(voucher_code)) {
            builder.appendQueryParameter("voucher_code", voucher_code);
        }
        launchUriDefault(context, builder.build());
    }

    /**
     * Amount and ids are rendered with Double.toString and Integer.toString; a null cellData means
     * launchUri adds no object extra.
     */
    public static void openPaymentResult(@NonNull Context context, @NonNull String orderNo,
                                         int businessLineId,
                                         double tradingAmount, int tradingCurrencyTypeId,
                                         Serializable cellData) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("payment_result/success")
                .appendQueryParameter("order_no", orderNo)
                .appendQueryParameter("business_line", Integer.toString(businessLineId))
                .appendQueryParameter("trading_amount", Double.toString(tradingAmount))
                .appendQueryParameter("trading_currency_type",
                        Integer.toString(tradingCurrencyTypeId));
        launchUri(context, builder.build(), cellData);
    }

    /**
     * Passes pageIndex 0, which openUrl treats as no highlight.
     */
    public static void openUrlWithTitle(Context context, String url, String title) {
        openUrlWithHighlight(context, url, title, 0);
    }

    /**
     * Only an index above 0 adds the highlight extra, and only for nestialottery links.
     */
    public static void openUrlAtIndex(Context context, String url, int index) {
        openUrlWithHighlight(context, url, null, index);
    }

    /**
     * internalLink is always true here, so http and https open in the in-app web view.
     */
    public static void openUrlWithHighlight(Context context, String url, String title,
                                            int pageIndex) {
        openUrl(context, url, title, pageIndex, true);
    }

    public static void openUrlWithoutTitle(Context context, String url) {
        openUrlWithTitle(context, url, null);
    }

    /** A link of any scheme: web pages open in the app's web view. */
    public static void openUrl(Context context, String url) {
        openUrlWithoutTitle(context, url);
    }

    /**
     * openLink and openWebPage are aliases for the same in-app path, with no title or with the
     * given one.
     */
    public static void openLink(Context context, String url) {
        openUrlWithoutTitle(context, url);
    }

    public static void openWebPage(Context context, String url, String title) {
        openUrlWithTitle(context, url, title);
    }

    /** Shows a place on the app's map screen. */
    public static void openMap(Context context, double latitude, double longitude, String name) {
        ActivityLocationMap.startWithLocation(context, name, null, latitude, longitude);
    }

    /**
     * Login for a result: the calling activity gets requestCode back, and a non-Activity context
     * starts nothing.
     */
    public static void startLogin(Context context, int requestCode) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("usercenter")
                .appendPath("login");
        launchUriForResult(context, builder.build(), requestCode);
    }

    /**
     * Starts phone linking without waiting for a result; openLinkPhoneForResult is the for-result
     * form.
     */
    public static void startBindPhone(Context context) {
        openLinkPhone(context);
    }

    /**
     * internalLink false sends http and https to whatever external app handles them; every other
     * scheme behaves as in openUrl.
     */
    public static void openUrlExternal(Context context, String url) {
        openUrl(context, url, null, 0, false);
    }

    /**
     * A null or empty url, or one with no scheme, is ignored without feedback. When internalLink
     * is true, http and https open in the in-app web view. Otherwise they go to whatever external
     * app handles ACTION_VIEW. Only "nestialottery" gets the internal redirect flag and the
     * highlight extra. "solnevel" and every other scheme go through launchUriDefault, with its
     * install checks and prompts.
     */
    public static void openUrl(Context context, String url, String title,
                               int pageIndex, boolean internalLink) {
        if (url == null || url.length() == 0) {
            return;
        }
        // Uri.parse does not validate, so a bare path such as "group/share" parses without a
        // scheme and is dropped by the next check.
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            return;
        }
        Intent intent = null;
        // The String switch is case-sensitive, so an upper-case scheme such as "HTTPS" matches no
        // case and goes to the default branch.
        switch (uri.getScheme()) {
            case "http":
            case "https":
                if (internalLink) {
                    ActivityWebView.startWithUrl(context, url, title);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
                break;
            case "nestialottery":
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(uri);
                // This boolean extra is set only on this path; launchUri's intents carry the
                // separate object-extra key instead.
                intent.putExtra("INTENT_KEY_INTERNAL_REDIRECT", true);
                if (pageIndex > 0) {
                    intent.putExtra("INTENT_KEY_HIGHLIGHT_ID", pageIndex);
                }
                if (resolveIntentActivity(context, intent)) {
                    context.startActivity(intent);
                } else {
                    // Unlike launchUri, this path never retries with the "solnevel" scheme and never
                    // offers the app store.
                    AppUtils.showRateDialog(context, null, null);
                }
                break;
            default:
                launchUriDefault(context, uri);
                break;
        }
    }

    public static String replaceScheme(String url, String newScheme) {
        String correctedUrl = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme != null && url.indexOf(scheme) >= 0) {
                correctedUrl = newScheme + url.substring(scheme.length());
            }
        }
        return correctedUrl;
    }

    public static String replaceSchemeWithNestialottery(String url) {
        return replaceScheme(url, "nestialottery");
    }

    /**
     * Null-safe; true only for the two app schemes that launchUri treats specially, compared
     * case-sensitively.
     */
    public static boolean isAppUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "nestialottery".equals(scheme) ||
                "solnevel".equals(scheme);
    }

    public static void openPointsProduct(Context context, int productId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("points")
                .appendPath("product")
                .appendPath(String.valueOf(productId));
        launchUriDefault(context, builder.build());
    }

    /**
     * The mart, coupon and home-service pairs below each share one pay path; the attached object's
     * type is the only difference within a pair.
     */
    public static void openMartPayment(@NonNull Context context, @NonNull MartOrder order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/mart");
        launchUri(context, builder.build(), order);
    }

    public static void openMartOrderPayment(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/mart");
        launchUri(context, builder.build(), order);
    }

    public static void openMartProduct(Context context, int productId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("mart")
                .appendPath("products")
                .appendPath("detail")
                .appendQueryParameter("id", Integer.toString(productId));
        launchUriDefault(context, builder.build());
    }

    public static void openCouponPayment(@NonNull Context context, @NonNull GrouponOrder order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/coupon");
        launchUri(context, builder.build(), order);
    }

    public static void openCouponOrderPayment(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/coupon");
        launchUri(context, builder.build(), order);
    }

    public static void openHomeServicePayment(@NonNull Context context,
                                              @NonNull HomeServiceOrder order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/homeservice");
        launchUri(context, builder.build(), order);
    }

    public static void openHomeServiceOrderPayment(@NonNull Context context,
                                                   @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/homeservice");
        launchUri(context, builder.build(), order);
    }

    /**
     * Attaches the order under pay/wechat, while openWechatPayment uses the single segment wechat
     * and attaches nothing.
     */
    public static void openTopUpWechatPayment(@NonNull Context context,
                                              @NonNull TopUpProductOrder order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/wechat");
        launchUri(context, builder.build(), order);
    }

    public static void openWechatPayment(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("wechat");
        launchUriDefault(context, builder.build());
    }


    public static void openWechatOrderPayment(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("payment")
                .appendPath("pay/wechat");
        launchUri(context, builder.build(), order);
    }

    public static void openMovieTypes(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("movie")
                .appendPath("movies")
                .appendPath("type")
                .appendPath(String.valueOf(0));
        launchUriDefault(context, builder.build());
    }

    public static void openMovie(Context context, int movieId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("movie")
                .appendPath("movies")
                .appendPath(String.valueOf(movieId));
        launchUriDefault(context, builder.build());
    }

    public static Uri buildRentalPropertyUri(int propertyId, @Nullable String traceId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("property")
                .appendPath("rental")
                .appendPath("properties")
                .appendPath(String.valueOf(propertyId));
        if (!TextUtils.isEmpty(traceId)) {
            builder.appendQueryParameter("trace_id", traceId);
        }
        return builder.build();
    }

    public static void openRental(Context context, int propertyId) {
        openRentalWithTrace(context, propertyId, null);
    }

    public static void openRentalWithTrace(Context context, int propertyId, @Nullable String traceId) {
        launchUriDefault(context, buildRentalPropertyUri(propertyId, traceId));
    }

    /**
     * The sale link has no trace parameter, unlike the rental one.
     */
    public static Uri buildSalePropertyUri(int propertyId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("property")
                .appendPath("sale")
                .appendPath("properties")
                .appendPath(String.valueOf(propertyId));
        return builder.build();
    }

    public static void openSale(Context context, int propertyId) {
        launchUriDefault(context, buildSalePropertyUri(propertyId));
    }

    /**
     * Coordinates, and the name with them, are added only when both lat and lng are non-null;
     * otherwise the link carries no query. Values use Double.toString, so 1.3 is sent as "1.3".
     */
    public static void openTransportDirection(Context context, Double lat, Double lng,
                                              String address) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("transport")
                .appendPath("direction");
        if (lat != null && lng != null) {
            builder.appendQueryParameter("lat", lat.toString());
            builder.appendQueryParameter("lng", lng.toString());
            builder.appendQueryParameter("name", address);
        }

        launchUriDefault(context, builder.build());
    }

    public static void openGroupPostById(Context context, int postId) {
        openGroupPost(context, postId, null);
    }

    /**
     * Login-gated like openOrder; a null userId becomes the path segment "null".
     */
    public static void openConversation(Context context, Integer userId) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            openLogin(context);
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("conversation")
                .appendPath("users")
                .appendPath(String.valueOf(userId))
                .appendPath("conversation");
        launchUriDefault(context, builder.build());
    }

    public static void openBlockedUsers(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("conversation")
                .appendPath("blockedusers");
        launchUriDefault(context, builder.build());
    }

    /**
     * tab is appended as given, even when empty.
     */
    public static void openScanHome(@NonNull Context context, String tab) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("scan")
                .appendPath("home")
                .appendQueryParameter("tab", tab);
        launchUriDefault(context, builder.build());
    }

    /**
     * Each map entry becomes one query parameter; HashMap iteration order is unspecified, so
     * parameter order can differ between calls. A null or empty map yields the bare restaurants
     * link.
     */
    public static void openRestaurants(Context context, HashMap<String, String> params) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("fnb")
                .appendPath("restaurants");
        if (params != null && !params.isEmpty()) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.appendQueryParameter(key, params.get(key));
            }
        }
        launchUriDefault(context, builder.build());
    }

    public static void openSocialAuthor(Context context, int authorId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestialottery")
                .authority("socialmedia")
                .appendPath("authors")
                .appendPath(authorId + "");
        launchUriDefault(context, builder.build());
    }

    /**
     * Tries the market: scheme first and, when no activity handles it, falls back to the web store
     * page for the same package.
     */
    private static void openAppStore(Context context, DialogInterface dialog, int which) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.solnevel.living")));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.solnevel.living")));
        }
    }

    public static void openPromotionById(Context context, Integer promotionId) {
        openPromotion(context, promotionId, null);
    }

    /**
     * A resolved link starts only for an Activity context, because only an activity can receive
     * the result; any other context starts nothing and shows nothing. When nothing resolves, a
     * short toast replaces launchUri's scheme retry and store dialog.
     */
    private static void launchUriForResult(Context context, Uri uri, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(uri);
        if (resolveIntentActivity(context, intent)) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            Toast.makeText(context, "Need to add support for that.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Changes the passed intent: each matching activity from this app's own package sets an
     * explicit component, so when several match, the last one listed wins. The return value counts
     * matches from any package, so true does not mean this app will handle the link.
     */
    public static boolean resolveIntentActivity(@NonNull Context context, @NonNull Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        // Preference to app internal deep link.
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo.applicationInfo.packageName
                    .equals(context.getPackageName())) {
                ActivityInfo info = resolveInfo.activityInfo;
                intent.setComponent(new ComponentName(info.applicationInfo.packageName, info.name));
            }
        }
        return resolveInfoList.size() > 0;
    }
}
