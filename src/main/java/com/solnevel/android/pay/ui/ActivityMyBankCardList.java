/*
 * Lists the user's stored cards from the payment API inside a MultiStateView that switches between
 * loading, empty, error and content views. When not logged in, it opens login with channel 400 and
 * loads once a LoginEvent with that channel arrives on EventBus. Tapping a card asks for
 * confirmation and deletes it by id, removing it from the adapter on success. Cards saved by
 * ActivityAddNewCard arrive as StoredCardEvent with action 1 and are added without a reload. A
 * later resume without a login closes the screen.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import callback.ErrorRetryListener;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.pay.event.StoredCardEvent;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.StoredCard;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import app.payment.StoredCardAdapter;

import account.AccountManager;

import app.helper.DialogHelper;
import app.icons.DimensionUtils;

import app.network.ApiClient;

import deeplink.DeepLinkRouter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ActivityMyBankCardList extends BaseActivity {

    private MultiStateView stateView;
    private RecyclerView cardList;
    private StoredCardAdapter cardAdapter;
    /**
     * Boxed and initially null; set true on the first onResume, so only later resumes check the
     * login.
     */
    private Boolean resumedBefore;

    private void setupAddButton() {
        ((TextView) findViewById(R.id.bottom_button))
                .setOnClickListener(view -> openAddCard(view));
    }

    /**
     * The error view's retry button runs loadCards again.
     */
    private void setupStateView() {
        stateView = (MultiStateView) findViewById(R.id.multi_state_view);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING);
        stateView.setViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                loadCards();
            }
        });
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    /**
     * Cards get 12dp spacing, and each card tap passes the card and its position to confirmDelete.
     */
    private void setupRecyclerView() {
        cardList = (RecyclerView) findViewById(R.id.card_recycler_view);
        new DividerBuilder(this)
                .asSpace()
                .size(DimensionUtils.dpToPx(this, 12f))
                .build()
                .addTo(cardList);

        cardAdapter = new StoredCardAdapter();
        cardAdapter.setOnCardClickListener((card, position) -> confirmDelete(card, position));
        cardList.setAdapter(cardAdapter);
    }

    private void setupViews() {
        setupStateView();
        setupRecyclerView();
        setupAddButton();
    }

    /**
     * A null or empty list hides the RecyclerView and replaces the content state with the empty
     * state.
     */
    private void showCards(List<StoredCard> cards) throws Exception {
        showContent();
        if (cards == null || cards.isEmpty()) {
            cardList.setVisibility(View.GONE);
            stateView.setViewState(MultiStateView.STATE_EMPTY);
        } else {
            cardList.setVisibility(View.VISIBLE);
            cardAdapter.setItems(cards, true);
        }
    }

    /**
     * Removes the row at the position captured when the card was tapped; only the list's
     * visibility changes when it becomes empty.
     */
    private void onCardDeleted(int position) throws Exception {
        hideLoadingDialog();
        Toast.makeText(this, R.string.card_deleted, Toast.LENGTH_SHORT).show();
        cardAdapter.removeCard(position);
        cardList.setVisibility(
                cardAdapter.getItems().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onDeleteFailed(Throwable throwable) throws Exception {
        hideLoadingDialog();
        Toast.makeText(this, R.string.delete_card_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading state first; the result drives either showCards or the error state, tied
     * to the activity's lifetime.
     */
    private void loadCards() {
        showLoading();
        disposeOnDestroy(
                ApiClient.getService(PaymentApiRx.class)
                        .getStoredCards()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showCards, this::onLoadFailed)
        );
    }

    /**
     * The loading dialog stays up until completion or failure; completion removes the row at the
     * given position.
     */
    private void deleteCard2(@NonNull StoredCard card, int position) {
        showLoadingDialog();
        disposeOnDestroy(
                ApiClient.getService(PaymentApiRx.class)
                        .deleteCard(card.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> onCardDeleted(position),
                                this::onDeleteFailed
                        )
        );
    }

    /**
     * Only the delete button acts; cancel runs an empty handler.
     */
    private void confirmDelete(@NonNull StoredCard card, int position) {
        DialogHelper.showConfirmDialog(this, true,
                getString(R.string.delete_card_title),
                getString(R.string.delete_card_message),
                getString(R.string.delete),
                getString(R.string.cancel),
                (dialog, which) -> onDeleteConfirmed(card, position, dialog, which),
                (dialog, which) -> onDeleteCancelled(dialog, which)
        );
    }

    /**
     * Registration is guarded because EventBus throws on a second registration of the same
     * subscriber. It happens even without a login, so the LoginEvent can be received.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card_list);
        setupViews();

        if (AccountManager.getInstance().isLoggedIn()) {
            loadCards();
        } else {
            DeepLinkRouter.openLoginWithChannel(this, 400);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On any later resume, close the screen if the user is not logged in
        if (Boolean.TRUE.equals(resumedBefore)) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                finish();
            }
        } else {
            resumedBefore = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Channel 400 matches the login opened in onCreate, so only logins started here trigger a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getChannel() == 400) {
            loadCards();
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityMyBankCardList.class));
    }

    private static void openAddCard(View view) {
        ActivityAddNewCard.launch(view.getContext());
    }

    /**
     * The adapter check covers events arriving before setup; switching to content matters when the
     * screen was showing the empty or error state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoredCardEvent(StoredCardEvent event) {
        if (cardAdapter != null && event.getAction() == 1) {
            showContent();
            cardList.setVisibility(View.VISIBLE);
            cardAdapter.addCard(event.getStoredCard());
        }
    }

    /**
     * Shows the error view, whose retry calls loadCards.
     */
    private void onLoadFailed(Throwable throwable) throws Exception {
        showError();
    }

    private void onDeleteConfirmed(StoredCard card, int position, DialogInterface dialog, int which) {
        deleteCard2(card, position);
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }
}
