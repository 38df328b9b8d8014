/*
 * Lets the user turn notification topics 1 to 9 on or off, with one switch per topic type. On
 * create it reads an optional target topic and highlight flag from the intent, plus a stored flag
 * that records whether local topic state has already been synced from the server. If it has, the
 * switches are bound straight from TopicSubscriber. If it has not, the subscribed topics are
 * fetched, saved locally as enabled, the flag is stored, and only then are the switches bound.
 * Each switch listener updates TopicSubscriber and posts a NotificationEvent with its type and new
 * state. When a target topic is given, the page brings that switch into view and can mark it
 * selected.
 */
package com.solnevel.android.usercenter.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import app.helper.DialogHelper;
import app.network.ApiClient;
import app.notification.TopicSubscriber;
import app.review.databinding.NotificationManageBinding;
import app.util.AppUtils;
import util.PreferenceUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.event.NotificationEvent;
import com.solnevel.android.restfulapi.notification.api.NotificationApi;
import com.solnevel.android.restfulapi.notification.model.NotificationTopic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息通知设置
 */

public class ActivityNotificationManage extends BaseActivity {

    /**
     * Intent extra keys.
     */
    private static final String INTENT_KEY_TOPIC_TYPE = "INTENT_KEY_TOPIC_TYPE";
    /**
     * Intent extra key; when true, the target topic's switch is set to its selected state.
     */
    private static final String INTENT_KEY_IS_TOPIC_HIGHLIGHT = "INTENT_KEY_IS_TOPIC_HIGHLIGHT";

    private NotificationManageBinding binding;

    /**
     * Topic type to scroll to; 0 (the default) or below means none, and values 1 to 9 map to
     * switches in findTopicView.
     */
    private int mTopicType;
    private boolean mIsTopicHighlight;
    /**
     * True once the server's subscribed topics have been saved locally; read from preferences in
     * readIntentExtras.
     */
    private boolean mIsUpdateLocalTopics;

    /**
     * 滚动到指定的通知类型
     */
    private void scrollToTopic() {
        if (mTopicType <= 0) {
            return;
        }
        View topicView = findTopicView(mTopicType);
        if (topicView == null) {
            return;
        }
        // Waits for a layout pass, because getTop is 0 before the view is laid out; the listener
        // removes itself, so the check runs only once.
        topicView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topicView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int displayHeight = AppUtils.getRealDisplaySize(topicView.getContext()).y;
                // getTop is relative to the parent, not the screen. For example, with a display
                // height of 2000, a top of 800 (< 1000) only highlights the switch, while a top of
                // 1400 scrolls first.
                boolean isTopicInUpperHalf = topicView.getTop() < displayHeight / 2;
                if (isTopicInUpperHalf) {
                    if (mIsTopicHighlight) {
                        topicView.setSelected(true);
                    }
                } else {
                    // Posted so the scroll runs after the current layout pass has finished.
                    binding.scrollView.post(() -> scrollToView(topicView));
                }
            }

            private void scrollToView(View view) {
                // Scrolls to the bottom of the scroll view rather than to the view's own position.
                binding.scrollView.fullScroll(View.FOCUS_DOWN);
                if (mIsTopicHighlight) {
                    view.setSelected(true);
                }
            }
        });
    }

    /**
     * Maps each topic type 1 to 9 to its switch; any other type returns null, and scrollToTopic
     * then does nothing.
     */
    @Nullable
    private View findTopicView(int topicType) {
        if (topicType == 1) {
            return binding.switchOne;
        } else if (topicType == 2) {
            return binding.switchTwo;
        } else if (topicType == 3) {
            return binding.periodicReportsSwitch;
        } else if (topicType == 4) {
            return binding.mrtPushSwitch;
        } else if (topicType == 5) {
            return binding.privateMessagesSwitch;
        } else if (topicType == 6) {
            return binding.switchSix;
        } else if (topicType == 7) {
            return binding.switchSeven;
        } else if (topicType == 8) {
            return binding.switchEight;
        } else if (topicType == 9) {
            return binding.commentsSwitch;
        } else {
            return null;
        }
    }

    private void setupView() {
        initToolbar();
        // Only registers a layout listener here; the actual check runs later, after layout.
        scrollToTopic();
        // If the request fails, the load error is shown. The switches then keep their layout state
        // and get no listeners, so no toggle can overwrite the topics the server holds.
        if (mIsUpdateLocalTopics) {
            bindSwitchStates();
        } else {
            disposeOnDestroy(ApiClient.getService(NotificationApi.class).getSubscribedTopics()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTopicsLoaded, this::onTopicsLoadFailed));
        }
    }

    private void onTopicsLoadFailed(Throwable throwable) throws Exception {
        DialogHelper.showLoadError(this);
    }

    /**
     * A null or empty result still saves an empty type list and sets the synced flag, so the next
     * open skips the request.
     */
    private void onTopicsLoaded(List<NotificationTopic> topics) throws Exception {
        List<Integer> topicTypes = new ArrayList<>();
        if (topics != null && !topics.isEmpty()) {
            for (NotificationTopic topic : topics) {
                topicTypes.add(topic.getType());
            }
        }
        TopicSubscriber.saveTopicSwitches(topicTypes, true);
        // Stored so that readIntentExtras sets mIsUpdateLocalTopics on later opens and binds from
        // local state.
        PreferenceUtils.put(this, true, "com.solnevel.living.base.FILE_NAME_HAS_UPDATE_LOCAL_TOPICS");
        bindSwitchStates();
    }

    /**
     * Besides updating topic 5 and posting the event, it records in preferences that this setting
     * has been set.
     */
    private void onPrivateMessagesToggled(CompoundButton compoundButton, boolean isChecked) {
        PreferenceUtils.put(this, true, "com.solnevel.android.conversation.FILE_NAME_HAS_SET_PRIVATE_MESSAGES");
        TopicSubscriber.setTopicSwitch(5, isChecked, true, null);
        EventBus.getDefault().post(new NotificationEvent(5, isChecked));
    }

    /**
     * Topics 1, 2, 6, 7 and 8 only update TopicSubscriber and post an event; they store no
     * preference flag, so these handlers can be static.
     */
    private static void onSwitchOneChanged(CompoundButton compoundButton, boolean isChecked) {
        TopicSubscriber.setTopicSwitch(1, isChecked, true, null);
        EventBus.getDefault().post(new NotificationEvent(1, isChecked));
    }

    private static void onSwitchTwoChanged(CompoundButton compoundButton, boolean isChecked) {
        TopicSubscriber.setTopicSwitch(2, isChecked, true, null);
        EventBus.getDefault().post(new NotificationEvent(2, isChecked));
    }

    private static void onSwitchSevenChanged(CompoundButton compoundButton, boolean isChecked) {
        TopicSubscriber.setTopicSwitch(7, isChecked, true, null);
        EventBus.getDefault().post(new NotificationEvent(7, isChecked));
    }

    private static void onSwitchSixChanged(CompoundButton compoundButton, boolean isChecked) {
        TopicSubscriber.setTopicSwitch(6, isChecked, true, null);
        EventBus.getDefault().post(new NotificationEvent(6, isChecked));
    }

    /**
     * Topic 3; also stores its own preference flag.
     */
    private void onPeriodicReportToggled(CompoundButton compoundButton, boolean isChecked) {
        PreferenceUtils.put(this, true, "com.solnevel.android.news.HAS_SET_PERIODIC_REPORTS");
        TopicSubscriber.setTopicSwitch(3, isChecked, true, null);
        EventBus.getDefault().post(new NotificationEvent(3, isChecked));
    }

    /**
     * Topic 4; also stores its own preference flag.
     */
    private void onMrtPushToggled(CompoundButton compoundButton, boolean isChecked) {
        PreferenceUtils.put(this, true, "com.solnevel.android.transport.FILE_NAME_HAS_SET_MRT_PUSH");
        TopicSubscriber.setTopicSwitch(4, isChecked, true, null);
        EventBus.getDefault().post(new NotificationEvent(4, isChecked));
    }

    private static void onSwitchEightChanged(CompoundButton compoundButton, boolean isChecked) {
        TopicSubscriber.setTopicSwitch(8, isChecked, true, null);
        EventBus.getDefault().post(new NotificationEvent(8, isChecked));
    }

    /**
     * Topic 9; also stores its own preference flag.
     */
    private void onCommentsToggled(CompoundButton compoundButton, boolean isChecked) {
        PreferenceUtils.put(this, true, "com.solnevel.android.conversation.FILE_NAME_HAS_SET_COMMENTS_AND_REPLIES");
        TopicSubscriber.setTopicSwitch(9, isChecked, true, null);
        EventBus.getDefault().post(new NotificationEvent(9, isChecked));
    }

    // ---------------------------------------------------------------------------------------------

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, so no scroll happens.
            mTopicType = intent.getIntExtra(INTENT_KEY_TOPIC_TYPE, 0);
            mIsTopicHighlight = intent.getBooleanExtra(INTENT_KEY_IS_TOPIC_HIGHLIGHT, false);
        }
        // Boolean.TRUE.equals treats null or any value other than true as false.
        Object isUpdateLocalTopics = PreferenceUtils.get(this, Boolean.class, "com.solnevel.living.base.FILE_NAME_HAS_UPDATE_LOCAL_TOPICS");
        mIsUpdateLocalTopics = Boolean.TRUE.equals(isUpdateLocalTopics);
    }

    /**
     * The checked states are set before any listener is attached, so this initial binding triggers
     * no handler, writes nothing to TopicSubscriber and posts no event.
     */
    private void bindSwitchStates() {
        binding.switchOne.setChecked(TopicSubscriber.isTopicEnabled(1));
        binding.switchTwo.setChecked(TopicSubscriber.isTopicEnabled(2));
        binding.switchSeven.setChecked(TopicSubscriber.isTopicEnabled(7));
        binding.switchSix.setChecked(TopicSubscriber.isTopicEnabled(6));
        binding.periodicReportsSwitch.setChecked(TopicSubscriber.isTopicEnabled(3));
        binding.mrtPushSwitch.setChecked(TopicSubscriber.isTopicEnabled(4));
        binding.switchEight.setChecked(TopicSubscriber.isTopicEnabled(8));
        binding.commentsSwitch.setChecked(TopicSubscriber.isTopicEnabled(9));
        binding.privateMessagesSwitch.setChecked(TopicSubscriber.isTopicEnabled(5));

        binding.switchOne.setOnCheckedChangeListener(ActivityNotificationManage::onSwitchOneChanged);
        binding.switchTwo.setOnCheckedChangeListener(ActivityNotificationManage::onSwitchTwoChanged);
        binding.switchSeven.setOnCheckedChangeListener(ActivityNotificationManage::onSwitchSevenChanged);
        binding.switchSix.setOnCheckedChangeListener(ActivityNotificationManage::onSwitchSixChanged);
        binding.periodicReportsSwitch.setOnCheckedChangeListener(this::onPeriodicReportToggled);
        binding.mrtPushSwitch.setOnCheckedChangeListener(this::onMrtPushToggled);
        binding.switchEight.setOnCheckedChangeListener(ActivityNotificationManage::onSwitchEightChanged);
        binding.commentsSwitch.setOnCheckedChangeListener(this::onCommentsToggled);
        binding.privateMessagesSwitch.setOnCheckedChangeListener(this::onPrivateMessagesToggled);
    }

    // ---------------------------------------------------------------------------------------------

    public static void startDefault(Context context) {
        // No extras are added, so the topic type is 0 and highlight is false.
        context.startActivity(new Intent(context, ActivityNotificationManage.class));
    }

    public static void start(Context context, int topicType, boolean isHighlight) {
        Intent starter = new Intent(context, ActivityNotificationManage.class);
        starter.putExtra(INTENT_KEY_TOPIC_TYPE, topicType);
        starter.putExtra(INTENT_KEY_IS_TOPIC_HIGHLIGHT, isHighlight);
        context.startActivity(starter);
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupView, and readIntentExtras must run first, because
        // setupView reads mTopicType and mIsUpdateLocalTopics.
        binding = NotificationManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        setupView();
    }
}
