/*
 * Brings the server's topic subscriptions in line with four per-topic "has set" flags after a push
 * token is registered. It fetches the subscribed topics, saves them as enabled switches, and adds
 * any of topics 3, 4, 5 and 9 whose flag is unset, or all nine topics when the server has none. If
 * that grew the list and a token exists, it subscribes through TopicSubscriber and records the
 * flags on success. Once all four flags are set, later calls make no request.
 */
package app.notification;

import android.text.TextUtils;
import android.util.Log;

import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.restfulapi.notification.api.NotificationApi;
import com.solnevel.android.restfulapi.notification.model.NotificationTopic;

import app.network.ApiClient;
import util.PreferenceUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TopicInitializer {
    /**
     * Checked first by initialize2, which does nothing while this is false.
     */
    private static boolean enabled = false;

    public static void initialize2(final String token) {
        if (!enabled) {
            return;
        }
        // With all four flags already set, the server fetch is skipped entirely.
        if (hasSetPeriodicReports() &&
                hasSetMrtPush() &&
                hasSetPrivateMessages() &&
                hasSetCommentsAndReplies())
            return;

        ApiClient.getService(NotificationApi.class)
                .getSubscribedTopics()
                .subscribeOn(Schedulers.io())
                .subscribe(topics -> onTopicsLoaded(token, topics),
                        TopicInitializer::ignoreError);
    }

    private static void onTopicsLoaded(String token, List<NotificationTopic> list) throws Exception {
        Log.d("demo_notify", "initialize(): get topics successfully");

        // Topic ids from the server. reconcileTopics later extends this list in place.
        List<Integer> topics = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (NotificationTopic topic : list) {
                topics.add(topic.getType());
            }
        }
        // Server topics are stored as enabled before reconciliation, so local switches match the
        // server even when no subscribe call follows.
        TopicSubscriber.saveTopicSwitches(topics, true);
        PreferenceUtils.put(
                AppApplication.getInstance(),
                true,
                "com.solnevel.living.base.FILE_NAME_HAS_UPDATE_LOCAL_TOPICS"
        );

        reconcileTopics(topics);

        // Subscribes only when reconciliation added something. For example, server topics [1, 3]
        // with no flags set become [1, 3, 4, 5, 9], and 2 < 5 triggers the call. A null or empty
        // server list always qualifies, since it has been replaced by all nine ids.
        if (!TextUtils.isEmpty(token) && (list == null || list.isEmpty() || list.size() < topics.size())) {
            subscribeTopicsWithCallback(topics);
        }
    }

    private static void subscribeTopicsWithCallback(List<Integer> topics) {
        // With force set to true, every topic in the list is saved as enabled before the request
        // is sent.
        TopicSubscriber.updateTopics(
                topics,
                true,
                new TopicSubscriber.SubscribeCallback() {

                    @Override
                    public void onSuccess() {
                        Log.d("demo_notify", "subscribe topics successfully");

                        // Flags are set only after the server accepts the request. A failed
                        // subscribe leaves them unset, so a later initialize2 tries again.
                        if (topics.contains(3)) {
                            PreferenceUtils.put(
                                    AppApplication.getInstance(),
                                    true,
                                    "com.solnevel.android.news.HAS_SET_PERIODIC_REPORTS"
                            );
                        }
                        if (topics.contains(4)) {
                            PreferenceUtils.put(
                                    AppApplication.getInstance(),
                                    true,
                                    "com.solnevel.android.transport.FILE_NAME_HAS_SET_MRT_PUSH"
                            );
                        }
                        if (topics.contains(5)) {
                            PreferenceUtils.put(
                                    AppApplication.getInstance(),
                                    true,
                                    "com.solnevel.android.conversation.FILE_NAME_HAS_SET_PRIVATE_MESSAGES"
                            );
                        }
                        if (topics.contains(9)) {
                            PreferenceUtils.put(
                                    AppApplication.getInstance(),
                                    true,
                                    "com.solnevel.android.conversation.FILE_NAME_HAS_SET_COMMENTS_AND_REPLIES"
                            );
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                }
        );
    }

    private static void reconcileTopics(List<Integer> topics) {
        // No topics on the server yet: subscribe to all of them
        if (topics.isEmpty()) {
            topics.addAll(getDefaultTopicIds());
        } else {
            // A topic already on the server just records its flag. A missing topic is added only
            // if its flag was never set, so once a flag is recorded that topic is not re-added
            // when it is later absent.
            if (topics.contains(3)) {
                PreferenceUtils.put(AppApplication.getInstance(), true, "com.solnevel.android.news.HAS_SET_PERIODIC_REPORTS");
            } else if (!hasSetPeriodicReports()) {
                topics.add(3);
            }

            if (topics.contains(4)) {
                PreferenceUtils.put(AppApplication.getInstance(), true, "com.solnevel.android.transport.FILE_NAME_HAS_SET_MRT_PUSH");
            } else if (!hasSetMrtPush()) {
                topics.add(4);
            }

            if (topics.contains(5)) {
                PreferenceUtils.put(AppApplication.getInstance(), true, "com.solnevel.android.conversation.FILE_NAME_HAS_SET_PRIVATE_MESSAGES");
            } else if (!hasSetPrivateMessages()) {
                topics.add(5);
            }

            if (topics.contains(9)) {
                PreferenceUtils.put(AppApplication.getInstance(), true, "com.solnevel.android.conversation.FILE_NAME_HAS_SET_COMMENTS_AND_REPLIES");
            } else if (!hasSetCommentsAndReplies()) {
                topics.add(9);
            }
        }
    }

    private static List<Integer> getDefaultTopicIds() {
        // All nine known topic ids, 1 to 9.
        List<Integer> topicTypes = new ArrayList<>();

        topicTypes.add(1);
        topicTypes.add(2);
        topicTypes.add(3);
        topicTypes.add(4);
        topicTypes.add(5);
        topicTypes.add(6);
        topicTypes.add(7);
        topicTypes.add(8);
        topicTypes.add(9);

        return topicTypes;
    }

    private static boolean hasSetCommentsAndReplies() {
        // True only when the stored value is Boolean.TRUE; a missing or null entry reads as false.
        // The other three has-set checks work the same way.
        return Boolean.TRUE.equals(
                PreferenceUtils.get(
                        AppApplication.getInstance(),
                        Boolean.class,
                        "com.solnevel.android.conversation.FILE_NAME_HAS_SET_COMMENTS_AND_REPLIES"
                )
        );
    }

    private static boolean hasSetMrtPush() {
        return Boolean.TRUE.equals(
                PreferenceUtils.get(
                        AppApplication.getInstance(),
                        Boolean.class,
                        "com.solnevel.android.transport.FILE_NAME_HAS_SET_MRT_PUSH"
                )
        );
    }

    private static boolean hasSetPeriodicReports() {
        return Boolean.TRUE.equals(
                PreferenceUtils.get(
                        AppApplication.getInstance(),
                        Boolean.class,
                        "com.solnevel.android.news.HAS_SET_PERIODIC_REPORTS"
                )
        );
    }

    private static boolean hasSetPrivateMessages() {
        return Boolean.TRUE.equals(
                PreferenceUtils.get(
                        AppApplication.getInstance(),
                        Boolean.class,
                        "com.solnevel.android.conversation.FILE_NAME_HAS_SET_PRIVATE_MESSAGES"
                )
        );
    }

    private static void ignoreError(Throwable error) throws Exception {
    }
}
