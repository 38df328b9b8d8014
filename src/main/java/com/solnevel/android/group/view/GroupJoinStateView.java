/*
 * Join button that sends a join-group request and shows its progress through ActionTagView states.
 * joinGroup2 sends the user to login if they are signed out. Otherwise it sets state 2 and
 * subscribes to the API call on an IO thread, with results delivered on the main thread. A valid
 * JoinInfo is passed to the registered JoinedCallBack. An error shows a toast and sets state 3 or
 * 1, depending on whether the group needs approval. The pending request is disposed on detach only
 * when the hosting activity is gone or destroyed.
 */
package com.solnevel.android.group.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.Nullable;

import account.AccountManager;

import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.JoinInfo;
import com.solnevel.android.restfulapi.group.model.JoinReq;
import com.solnevel.android.uikit.ActionTagView;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import app.network.ApiClient;

import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GroupJoinStateView extends ActionTagView
{
    private JoinedCallBack joinedCallBack;
    private Disposable joinDisposable;

    public GroupJoinStateView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GroupJoinStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // A list row scrolled away detaches too; only a destroyed screen drops the request.
        Activity activity = AppUtils.activityOf(this);
        if (joinDisposable != null && (activity == null || activity.isDestroyed())) {
            joinDisposable.dispose();
        }
    }

    public void setJoinedCallBack(JoinedCallBack joinedCallBack_)
    {
        this.joinedCallBack = joinedCallBack_;
    }

    public void joinGroup2(int groupId, final boolean isApproval, boolean needExtraInfo)
    {
        // A signed-out user is sent to login and the view's state is left unchanged.
        if (!AccountManager.getInstance().isLoggedIn()) {
            DeepLinkRouter.openLogin(getContext());
            return;
        }

        setState(2);
        // JoinReq receives the inverse of isApproval as its first argument; needExtraInfo is
        // passed through unchanged.
        joinDisposable = ApiClient.getService(GroupApi.class).joinGroup(groupId,
                new JoinReq(!isApproval, needExtraInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleJoinInfo, throwable -> handleJoinError(isApproval, throwable));
    }

    /**
     * Null or invalid info is ignored. This method never calls setState, so any follow-up after a
     * successful join is left to the callback.
     */
    private void handleJoinInfo(JoinInfo info) throws Exception
    {
        if (info != null && info.isValid()) {
            if (this.joinedCallBack != null) {
                this.joinedCallBack.onJoined(this, info);
            }
        }
    }

    private void handleJoinError(boolean isApproval, Throwable t) throws Exception
    {
        Activity activity = AppUtils.activityOf(this);
        // The toast and state reset are skipped when the activity is missing or finishing, so a
        // closing screen gets no toast.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.join_group_failed, Toast.LENGTH_SHORT).show();
            setState(isApproval ? 3 : 1);
        }
    }

    public interface JoinedCallBack
    {
        void onJoined(GroupJoinStateView stateView, JoinInfo joinInfo);
    }
}
