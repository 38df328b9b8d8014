/*
 * Hosts an inbox fragment in one of two modes chosen by intent extras. Through startForAll it
 * hides the toolbar and adds an unfiltered inbox. Through startForItem it first fetches the item's
 * buyer ids off the main thread, behind a loading dialog, then adds an inbox limited to those ids.
 * The fetch subscription is kept in a field so onDestroy can dispose it, and no fragment is added
 * when the container already holds one.
 */
package com.solnevel.android.inbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.network.ApiClient;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.inbox.fragment.FragmentInbox;
import com.solnevel.android.restfulapi.buynsell.api.BuyAndSellApiRx;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ActivityBuyAndSellChatList extends BaseActivity {

    private Toolbar toolbarView;
    private ImageButton allChatsButton;
    private Disposable buyerIdsDisposable;

    /**
     * Both argument keys are written only in chat-list mode; with isChatList false the fragment
     * gets an empty bundle. The fragment is added rather than replaced, so callers check that the
     * container is empty first.
     */
    private void showInbox(boolean isChatList, String receiverIds) {
        FragmentInbox inbox = new FragmentInbox();
        Bundle data = new Bundle();
        if (isChatList) {
            data.putBoolean("com.solnevel.user.conversation.fragment.FragmentInbox.EXTRA_IS_CHAT_LIST", isChatList);
            data.putString("com.solnevel.user.conversation.fragment.FragmentInbox.EXTRA_RECEIVER_IDS", receiverIds);
        }
        inbox.setArguments(data);
        FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
        transition.add(R.id.fragmentContainer, inbox).commit();
    }

    private void onBuyerIdsLoaded(List<Integer> buyerIds)throws Exception {
        // TextUtils.join turns [12, 40] into "12,40"; an empty list joins to "", which is replaced
        // by "0" so the fragment always gets a non-empty id string.
        String ids = TextUtils.join(",", buyerIds);
        if (ids == null || ids.length() == 0) {
            ids = "0";
        }
        showInbox(true, ids);
    }

    /**
     * The dialog is hidden here as well as in onLoadFinished because RxJava ends a stream with
     * either the error or the completion callback, not both.
     */
    private void showLoadError(Throwable x)throws Exception {
        hideLoadingDialog();
        Toast.makeText(this, getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
    }

    private void loadBuyerIds() {
        showLoadingDialog();
        // The 0 default is not reached from onCreate, which calls this only when the item-id extra
        // is present.
        int itemId = getIntent().getIntExtra(INTENT_KEY_ITEM_ID, 0);
        buyerIdsDisposable = ApiClient.getService(BuyAndSellApiRx.class).getBuyerIds(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((_v) -> {
                    onBuyerIdsLoaded(_v); },
                        (_v) -> {
                            showLoadError(_v); },
                        () -> {
                            onLoadFinished(); }
                );
    }

    private static final String INTENT_KEY_ITEM_ID = "INTENT_KEY_ITEM_ID";
    public static void startForItem(Context context, int itemId) {
        Intent intent = new Intent(context, ActivityBuyAndSellChatList.class);
        intent.putExtra(INTENT_KEY_ITEM_ID, itemId);
        context.startActivity(intent);
    }

    private static final String INTENT_KEY_IS_CHAT_LIST = "INTENT_KEY_IS_CHAT_LIST";
    public static void startForAll(Context context) {
        Intent intent = new Intent(context, ActivityBuyAndSellChatList.class);
        // The mode is told by the key's presence alone: onCreate checks hasExtra, so the stored
        // false is never read.
        intent.putExtra(INTENT_KEY_IS_CHAT_LIST, false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_and_sell_chat_list);
        toolbarView = findViewById(R.id.toolbar);
        // All-chats mode returns before allChatsButton is looked up, so that button gets no
        // listener and no buyer ids are fetched.
        if (getIntent() != null && getIntent().hasExtra(INTENT_KEY_IS_CHAT_LIST)) {
            toolbarView.setVisibility(View.GONE);
            if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
                showInbox(false, null);
            }
            return;
        }

        allChatsButton = findViewById(R.id.allChatsButton);
        allChatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityBuyAndSellChatList.startForAll(ActivityBuyAndSellChatList.this);
            }
        });
        // With neither extra present nothing loads and the container stays empty. The fragment
        // check stops a second fetch when a recreated activity already holds a restored fragment.
        if (getIntent() != null && getIntent().hasExtra(INTENT_KEY_ITEM_ID)
                && getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            loadBuyerIds();
        }
    }
    
    private void onLoadFinished()throws Exception {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // The field stays null when no fetch was started; disposing stops a pending fetch from
        // calling back into the destroyed activity.
        if (buyerIdsDisposable != null) {
            buyerIdsDisposable.dispose();
        }
        super.onDestroy();
    }
}
