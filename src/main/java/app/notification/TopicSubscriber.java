/*
 * Keeps one stored on/off switch per notification topic, ids 1 to 9, each under its own preference
 * key, and sends the full set of enabled topics to the notification API. setTopicSwitch changes
 * one switch and updateTopics saves a list of them. Both then rebuild the request from every
 * stored switch, not just the changed ones, and report the outcome through an optional
 * SubscribeCallback. The id-to-key mapping appears in setTopicSwitch, isTopicEnabled and
 * saveTopicSwitches and must stay identical across all three.
 */
package app.notification;

import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.restfulapi.notification.api.NotificationApi;
import com.solnevel.android.restfulapi.notification.model.NotificationTopic;
import com.solnevel.android.restfulapi.notification.model.NotificationTopicRegister;

import app.network.ApiClient;
import util.PreferenceUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TopicSubscriber {
    private static void subscribeTopics(boolean force, final SubscribeCallback callback) {
        // Built from the stored switches of all nine topics, so the request always carries the
        // complete enabled set. With every switch off, it carries an empty list.
        List<NotificationTopic> list = new ArrayList<>();
        if (isTopicEnabled(1)) {
            list.add(new NotificationTopic(1));
        }
        if (isTopicEnabled(2)) {
            list.add(new NotificationTopic(2));
        }
        if (isTopicEnabled(3)) {
            list.add(new NotificationTopic(3));
        }
        if (isTopicEnabled(4)) {
            list.add(new NotificationTopic(4));
        }
        if (isTopicEnabled(5)) {
            list.add(new NotificationTopic(5));
        }
        if (isTopicEnabled(6)) {
            list.add(new NotificationTopic(6));
        }
        if (isTopicEnabled(7)) {
            list.add(new NotificationTopic(7));
        }
        if (isTopicEnabled(8)) {
            list.add(new NotificationTopic(8));
        }
        if (isTopicEnabled(9)) {
            list.add(new NotificationTopic(9));
        }
        NotificationTopicRegister register = new NotificationTopicRegister();
        // force chooses the subscribeTopic overload that takes an extra true argument. On
        // completion the callback gets onSuccess, and on any error it gets onFailure.
        register.setTopics(list);
        (force ?
                ApiClient.getService(NotificationApi.class).subscribeTopic(register, true) :
                ApiClient.getService(NotificationApi.class).subscribeTopic(register))
                .subscribeOn(Schedulers.io()).subscribe(() -> onSubscribeSuccess(callback), error -> onSubscribeError(callback, error));
    }

    private static void onSubscribeSuccess(SubscribeCallback callback) throws Exception {
        // A null callback means the caller ignores the outcome.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private static void onSubscribeError(SubscribeCallback callback, Throwable error) throws Exception {
        if (callback != null) {
            callback.onFailure();
        }
    }

    public static void setTopicSwitch(int topicId, boolean enabled, boolean force, SubscribeCallback callback) {
        String rawKey = null;
        // An unknown id leaves rawKey null, so nothing is stored or sent and the callback is never
        // called.
        switch (topicId) {
            case 1:
                rawKey = "com.solnevel.living.base.notification.TOTO_LIVE_SWITCH";
                break;

            case 2:
                rawKey = "com.solnevel.living.base.notification.FOUR_D_LIVE_SWITCH";
                break;

            case 3:
                rawKey = "com.solnevel.living.base.notification.PERIODIC_REPORTS_SWITCH";
                break;

            case 4:
                rawKey = "com.solnevel.living.base.notification.MRT_NOTIFICATION_SWITCH";
                break;

            case 5:
                rawKey = "com.solnevel.living.base.notification.PRIVATE_MESSAGES";
                break;

            case 6:
                rawKey = "com.solnevel.living.base.notification.4D_RESULTS";
                break;

            case 7:
                rawKey = "com.solnevel.living.base.notification.TOTO_RESULTS";
                break;

            case 8:
                rawKey = "com.solnevel.living.base.notification.BREAKING_NEWS";
                break;

            case 9:
                rawKey = "com.solnevel.living.base.notification.COMMENTS_AND_REPLIES";
                break;
        }

        if (rawKey != null) {
            // For example, setTopicSwitch(4, false, ...) stores false under the MRT key, then
            // sends every other enabled topic without 4.
            PreferenceUtils.put(AppApplication.getInstance(), enabled,
                    rawKey);
            subscribeTopics(force, callback);
        }
    }

    public static boolean isTopicEnabled(int topicId) {
        AppApplication app = AppApplication.getInstance();

        // Missing or null stored values, and ids outside 1 to 9, read as disabled.
        switch (topicId) {
            case 1:
                return Boolean.TRUE.equals(PreferenceUtils.get(app, Boolean.class,
                        "com.solnevel.living.base.notification.TOTO_LIVE_SWITCH"));

            case 2:
                return Boolean.TRUE.equals(PreferenceUtils.get(app, Boolean.class,
                        "com.solnevel.living.base.notification.FOUR_D_LIVE_SWITCH"));

            case 3:
                return Boolean.TRUE.equals(PreferenceUtils.get(app, Boolean.class,
                        "com.solnevel.living.base.notification.PERIODIC_REPORTS_SWITCH"));

            case 4:
                return Boolean.TRUE.equals(PreferenceUtils.get(app, Boolean.class,
                        "com.solnevel.living.base.notification.MRT_NOTIFICATION_SWITCH"));

            case 5:
                return Boolean.TRUE.equals(PreferenceUtils.get(app, Boolean.class,
                        "com.solnevel.living.base.notification.PRIVATE_MESSAGES"));

            case 6:
                return Boolean.TRUE.equals(PreferenceUtils.get(app, Boolean.class,
                        "com.solnevel.living.base.notification.4D_RESULTS"));

            case 7:
                return Boolean.TRUE.equals(PreferenceUtils.get(app, Boolean.class,
                        "com.solnevel.living.base.notification.TOTO_RESULTS"));

            case 8:
                return Boolean.TRUE.equals(PreferenceUtils.get(app, Boolean.class,
                        "com.solnevel.living.base.notification.BREAKING_NEWS"));

            case 9:
                return Boolean.TRUE.equals(PreferenceUtils.get(app, Boolean.class,
                        "com.solnevel.living.base.notification.COMMENTS_AND_REPLIES"));

            default:
                return false;
        }
    }

    public static void saveTopicSwitches(List<Integer> topics, boolean force) {
        // A null or empty list changes nothing.
        if (topics == null || topics.size() <= 0) {
            return;
        }
        AppApplication app = AppApplication.getInstance();
        for (Integer topicId : topics) {
            // Null entries and unknown ids are skipped without error.
            if (topicId == null) {
                continue;
            }
            String rawKey = null;

            switch (topicId) {
                case 1:
                    rawKey = "com.solnevel.living.base.notification.TOTO_LIVE_SWITCH";
                    break;

                case 2:
                    rawKey = "com.solnevel.living.base.notification.FOUR_D_LIVE_SWITCH";
                    break;

                case 3:
                    rawKey = "com.solnevel.living.base.notification.PERIODIC_REPORTS_SWITCH";
                    break;

                case 4:
                    rawKey = "com.solnevel.living.base.notification.MRT_NOTIFICATION_SWITCH";
                    break;

                case 5:
                    rawKey = "com.solnevel.living.base.notification.PRIVATE_MESSAGES";
                    break;

                case 6:
                    rawKey = "com.solnevel.living.base.notification.4D_RESULTS";
                    break;

                case 7:
                    rawKey = "com.solnevel.living.base.notification.TOTO_RESULTS";
                    break;

                case 8:
                    rawKey = "com.solnevel.living.base.notification.BREAKING_NEWS";
                    break;

                case 9:
                    rawKey = "com.solnevel.living.base.notification.COMMENTS_AND_REPLIES";
                    break;
            }

            if (rawKey != null) {
                // The force argument is the value written, so true enables every listed topic and
                // false disables them.
                PreferenceUtils.put(app, force, rawKey);
            }
        }
    }

    public static void updateTopics(List<Integer> topics, boolean force, final SubscribeCallback callback) {
        if (topics == null || topics.size() <= 0) {
            // An empty list returns before any request is made, so the callback is never invoked.
            return;
        }
        saveTopicSwitches(topics, force);
        // The request always uses the non-forced subscribeTopic call. Here force only decides the
        // saved switch value.
        subscribeTopics(false, callback);
    }

    /**
     * Exactly one of these is called for each request sent with a non-null callback.
     */
    public interface SubscribeCallback {
        void onFailure();

        void onSuccess();
    }
}
