package app.inbox;

import com.solnevel.android.inbox.activity.InboxNotificationActivity;
import com.solnevel.android.restfulapi.common.model.MessageUnread;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;

import app.usercenter.ui.ProfileFragment;

import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 收件匣未讀訊息數量。
 * <p>
 * 呼叫 API 取得未讀數量後更新 Badge，
 * 點擊開啟 {@link InboxNotificationActivity}。
 * </p>
 */
public class MessageUnreadFragment extends ProfileFragment {

    @Override
    protected void openProfileDetail() {
        InboxNotificationActivity.start(requireActivity(), 0);
    }

    @Override
    protected void refreshContent() {
        // The subscription is released on stop. Results update the badge, and failures are
        // swallowed so the badge keeps its previous count.
        disposeOnStop(ApiClient.getService(ConversationApiRx.class)
                .getMessagesUnread()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MessageUnreadFragment.this::handleUnread,
                        MessageUnreadFragment::ignoreError)
        );
    }

    /**
     * Consumes errors so the stream does not crash on a failed request.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private void handleUnread(MessageUnread messageUnread) throws Exception {
        updateBadgeCount(messageUnread.getUnreadCount());
    }

    public static MessageUnreadFragment newInstance() {
        MessageUnreadFragment fragment = new MessageUnreadFragment();
        return fragment;
    }
}
