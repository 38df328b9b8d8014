/*
 * Static helpers for news screens. They build share options and business cards from a News, route
 * news URIs and links to the matching activity, let the user take a news item or its author
 * offline through a dialog, record a badge, and format a timestamp as a short day-and-month label.
 * openNewsLink hands links whose authority is news to handleUri, which picks the activity from the
 * URI path. Each offline choice starts a network call on the io scheduler and handles the result
 * on the main thread with a toast and an optional callback.
 */
package app.news.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.callback.OfflineCallback;

import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.news.activity.ActivityAuthorProfile;
import com.solnevel.android.news.activity.ActivityNewsDetails;
import com.solnevel.android.news.activity.ActivityNewsHomepage;
import com.solnevel.android.news.activity.ActivityNewsSelected;
import com.solnevel.android.news.activity.ActivityOriginalNewsDetails;
import com.solnevel.android.news.activity.ActivityPeriodicReports;
import com.solnevel.android.news.activity.ActivityTagNews;
import com.solnevel.android.news.activity.ActivityVideoNewsDetails;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.group.model.Props;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.RecordBadgeRequestBody;
import com.solnevel.lottery.R;

import app.network.ApiClient;
import app.resources.MiscResourceIds;
import app.util.AppUtils;

import deeplink.DeepLinkRouter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewsHelper {
    /**
     * With no news, the sheet carries only a homepage action, and extra and businessCard are
     * ignored. Otherwise extra action groups are added when given, along with the news share
     * content and the business card, which may be null.
     */
    public static ShareOption buildShareOption(@Nullable News news, @Nullable List<List<ShareOption.Action>> extra, @Nullable BusinessCard businessCard) {
        ShareOption.Builder builder = new ShareOption.Builder();
        if (news == null) {
            builder.addActions(new ShareOption.ActionHomepage());
        } else {
            if (extra != null)
                builder.addActionGroups(extra);
            builder.setShareContent(news.getShareNews());
            builder.setBusinessCard(businessCard);
        }
        return builder.build();
    }

    @Nullable
    public static BusinessCard buildBusinessCard(@Nullable News news) {
        // Same as buildBusinessCardFull, but never sets the scheme.
        return buildBusinessCardFull(news, false);
    }

    /**
     * Returns null for null news. Otherwise the card holds the news ID, the fixed value 13, the
     * writer's name (or an empty string when there is no writer) and the title; the scheme is
     * added only in book club mode.
     */
    @Nullable
    public static BusinessCard buildBusinessCardFull(@Nullable News news, boolean isBookClubModel) {
        BusinessCard businessCard = null;
        if (news != null) {
            businessCard = new BusinessCard(news.getId(),
                    13,
                    news.getWriter() != null ? news.getWriter().getName() : "",
                    news.getTitle());
            // Props carries only the media type; its other two arguments are fixed at null and
            // 0.0.
            businessCard.setProps(new Props(null, 0.0, news.getMediaType()));
            if (isBookClubModel) {
                businessCard.setScheme(news.getScheme());
            }
        }
        return businessCard;
    }

    /**
     * Picks a screen from the URI path and query. Any exception, such as from a non-numeric ID or
     * type, is caught and printed, so malformed input opens nothing; paths that match no branch
     * also open nothing.
     */
    public static void handleUri(Context context, Uri uri, @Nullable String moduleName) {
        try {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/news")) {
                final String trackId = uri.getQueryParameter("track_id");
                final String type = uri.getQueryParameter("type");
                // track_id takes precedence over type. type must parse as an integer category, and
                // with neither parameter the plain homepage opens.
                if (!TextUtils.isEmpty(trackId)) {
                    ActivityNewsHomepage.startWithTrackId(context, trackId);
                } else if (!TextUtils.isEmpty(type)) {
                    ActivityNewsHomepage.startWithCategory(context, Integer.parseInt(type));
                } else {
                    ActivityNewsHomepage.start(context);
                }
            } else if (path.matches("^/news/\\d+$")) {
                // The regex guarantees the last segment is all digits, but a value beyond int
                // range still throws and ends in the catch.
                final int newsId = Integer.parseInt(uri.getLastPathSegment());
                final String mediaType = uri.getQueryParameter("media_type");
                // Only the exact string true enables jump_to_framework; any other value, or no
                // value, means false.
                final boolean jumpToFrameworkHomePage = TextUtils.equals("true", uri.getQueryParameter("jump_to_framework"));
                final String trackNotify = uri.getQueryParameter("track_notify");
                // media type 1 is text, 2 is video
                if (TextUtils.isEmpty(mediaType)
                        || TextUtils.equals(mediaType, String.valueOf(1))) {
                    ActivityNewsDetails.start(context, newsId, jumpToFrameworkHomePage, moduleName, trackNotify);
                } else if (TextUtils.equals(mediaType, String.valueOf(2))) {
                    ActivityVideoNewsDetails.start(context, newsId, moduleName, trackNotify);
                }
            } else if (path.equals("/selections")) {
                final String selected = uri.getQueryParameter("selected");
                List<Integer> newsIds = null;
                if (!TextUtils.isEmpty(selected)) {
                    // For example, selected=3,7,12 yields [3, 7, 12], while a single non-numeric
                    // entry throws and the route is dropped. The chain has no scheduler, so
                    // blockingGet runs on the calling thread. Without the parameter, newsIds stays
                    // null.
                    newsIds = Observable.fromArray(TextUtils.split(selected, ","))
                            .map(str -> Integer.parseInt(str))
                            .toList()
                            .blockingGet();
                }
                final String title = uri.getQueryParameter("title");
                ActivityNewsSelected.start(context, newsIds, title);
            } else if (path.matches("/periodicreports")) {
                // LinkedHashMap keeps the parameters in URI order; for a repeated name,
                // getQueryParameter supplies only its first value.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                    for (String name : queryParameterNames) {
                        map.put(name, uri.getQueryParameter(name));
                    }
                }
                ActivityPeriodicReports.start(context, new ActivityPeriodicReports.NewsPaperQueryMap(map));
            } else if (path.matches("^/authors/\\d+$")) {
                ActivityAuthorProfile.start(context, Integer.parseInt(uri.getLastPathSegment()));
            } else if (path.matches("^/originalnews/\\d+$")) {
                final int originalId = Integer.parseInt(uri.getLastPathSegment());
                final String trackNotify = uri.getQueryParameter("track_notify");
                ActivityOriginalNewsDetails.start(context, originalId, moduleName, trackNotify);
            } else if (path.matches("/tag/news")) {
                String tags = uri.getQueryParameter("tags");
                if (!TextUtils.isEmpty(tags)) {
                    // Tags are split on commas without trimming, so tags=a,b gives [a, b]; a
                    // missing or empty tags parameter opens nothing.
                    List<String> tagList = Arrays.asList(tags.split(","));
                    ActivityTagNews.start(context, tagList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openNews(Context context, Integer newsId, Integer mediaType, String url) {
        openNewsLink(context, newsId, mediaType, url, null);
    }

    /**
     * Nothing happens without a newsId. An empty url opens details by mediaType, with null
     * counting as text. A non-empty url whose authority is news goes through handleUri, and any
     * other goes to the deep-link router.
     */
    public static void openNewsLink(Context context, Integer newsId, Integer mediaType, String url, @Nullable String module) {
        if (newsId != null) {
            if (TextUtils.isEmpty(url)) {
                if (mediaType == null || mediaType == 1) {
                    ActivityNewsDetails.start(context, newsId, false, module, null);
                } else if (mediaType == 2) {
                    ActivityVideoNewsDetails.start(context, newsId, module, null);
                }
            } else {
                Uri uri = Uri.parse(url);
                String scheme = uri.getAuthority();
                if (TextUtils.equals(scheme, "news")) {
                    handleUri(context, uri, module);
                } else {
                    DeepLinkRouter.openUrlWithoutTitle(context, url);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public static void showOfflineDialog(Activity activity, int newsId, Integer authorId, OfflineCallback offlineCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Item 0 takes the news offline and item 1 takes its author offline; the item labels come
        // from MiscResourceIds.resourceId.
        builder.setItems(MiscResourceIds.resourceId, (dialog, which) ->
                onOfflineChoice(newsId, activity, offlineCallback, authorId, dialog, which));
        builder.show();
    }

    private static void onOfflineChoice(int newsId, Activity activity, OfflineCallback offlineCallback, Integer authorId,
                                        DialogInterface dialog, int which) {
        // which is the tapped item index; indices other than 0 and 1 do nothing.
        if (which == 0) {
            ApiClient.getService(NewsApiRx.class)
                    .offlineNews(newsId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> onOfflineSuccess(activity, offlineCallback),
                            throwable -> onOfflineError(activity, throwable)
                    );
        } else if (which == 1) {
            // Without an author ID, the author choice makes no request.
            if (authorId != null) {
                ApiClient.getService(NewsApiRx.class)
                        .offlineAuthor(authorId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> onOfflineAuthorSuccess(activity, offlineCallback),
                                throwable -> onOfflineAuthorError(activity, throwable)
                        );
            }
        }
    }

    /**
     * Shows the same failure toast whatever the error.
     */
    private static void onOfflineError(Activity activity, Throwable throwable) throws Exception {
        Toast.makeText(activity, R.string.operationFailed, Toast.LENGTH_SHORT).show();
    }

    /**
     * The toast shows even while the activity is finishing, but the callback runs only when the
     * activity is not finishing and a callback was given.
     */
    private static void onOfflineSuccess(Activity activity, OfflineCallback offlineCallback) throws Exception {
        Toast.makeText(activity, R.string.operationSucceeded, Toast.LENGTH_SHORT).show();
        if (activity.isFinishing()) {
            return;
        }
        if (null != offlineCallback) {
            offlineCallback.onNewsOffline();
        }
    }

    private static void onOfflineAuthorError(Activity activity, Throwable throwable) throws Exception {
        Toast.makeText(activity, R.string.operationFailed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as onOfflineSuccess, but reports the author case through onAuthorOffline.
     */
    private static void onOfflineAuthorSuccess(Activity activity, OfflineCallback offlineCallback) throws Exception {
        Toast.makeText(activity, R.string.operationSucceeded, Toast.LENGTH_SHORT).show();
        if (activity.isFinishing()) {
            return;
        }
        if (null != offlineCallback) {
            offlineCallback.onAuthorOffline();
        }
    }

    /**
     * Sends a badge record request with the fixed value 5 on the io scheduler; subscribe() is
     * given no handlers, so nothing is done with the result.
     */
    @SuppressLint("CheckResult")
    public static void recordBadge2() {
        ApiClient.getService(PointApi.class)
                .recordBadge(new RecordBadgeRequestBody(5))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Returns null for a null timestamp or any formatting error. A Chinese locale yields month
     * then day with Chinese suffixes; other locales yield the day, then the upper-cased short
     * month name.
     */
    public static String formatDate(Long timeStamp) {
        if (timeStamp == null)
            return null;
        Date date = new Date(timeStamp);
        try {
            if (AppUtils.isChineseLocale()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH is zero-based, hence the +1, so a timestamp on 5 March gives
                // 3月5日.
                return String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
            } else {
                // Formats as two-digit month and day, e.g. 03 05, then splits on the space. Month
                // 03 becomes index 2 for DateUtils, giving a short name such as Mar, and day 05
                // parses to 5, so the result is 5 MAR.
                SimpleDateFormat sdf = new SimpleDateFormat("MM dd", Locale.getDefault());
                String s = sdf.format(date);
                String[] t = s.split(" ");
                String month = DateUtils.getMonthString(Integer.parseInt(t[0]) - 1, DateUtils.LENGTH_SHORT);
                String day = t[1];
                return Integer.parseInt(day) + " " + month.toUpperCase();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
