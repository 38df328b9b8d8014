/*
 * Shows a waiting screen while polling the server for the outcome of a wallet KYC check, choosing
 * the endpoint from the kyc type extra. Each poll resubscribes every 3 seconds after a failure or
 * a still-pending result, until 30 seconds have passed since the poll began. After that it shows a
 * failure message. A settled result is posted as a MyInfoEvent and the screen finishes; closing by
 * hand posts an empty MyInfoEvent, which the setup screen also listens for.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.ApiClient;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.payment.model.RemittanceContacts;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.wallet.api.WalletApi;
import com.solnevel.android.restfulapi.wallet.model.CardInfo;
import com.solnevel.android.wallet.event.MyInfoEvent;
import com.solnevel.lottery.R;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

/**
 *  My Info 认证中
 */
public class ActivityMyInfoPollingStatus extends BaseActivity {
    private ImageView statusIcon;
    private TextView statusTitle;
    private TextView statusMessage;
    private TextView closeButton;

    public static void launch(Context context, int kycType) {
        Intent intent = new Intent(context, ActivityMyInfoPollingStatus.class);
        intent.putExtra("extra_kyc_type", kycType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_polling_status);

        statusIcon = findViewById(R.id.pollingStatusIcon);
        statusTitle = findViewById(R.id.pollingStatusTitle);
        statusMessage = findViewById(R.id.pollingStatusMessage);
        closeButton = findViewById(R.id.pollingStatusClose);

        Drawable drawable = statusIcon.getDrawable();
        // A drawable that cannot animate is simply shown static.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        closeButton.setOnClickListener(this::onCloseClick);

        int type = getIntent().getIntExtra("extra_kyc_type", 1);
        // Type 3 queries contacts with 1 and type 2 queries with 2; any other value, including the
        // default of 1 for a missing extra, polls card info.
        if (type == 3) {
            loadRemittanceContacts(1);
        } else if (type == 2) {
            loadRemittanceContacts(2);
        } else {
            loadCardInfo();
        }
    }

    private void onCloseClick(View v) {
        EventBus.getDefault().post(new MyInfoEvent());
        finish();
    }

    private void loadCardInfo() {
        // Both handlers below share success and start, so start bounds the whole poll rather than
        // each request.
        AtomicBoolean success = new AtomicBoolean(false);
        final long start = System.currentTimeMillis();
        disposeOnDestroy(ApiClient.getService(WalletApi.class)
                .getCardInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //出错时30秒内每3秒重新请求
                .retryWhen(err -> err.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
                    // An error before 30 s have elapsed waits 3 s and resubscribes; for example, a
                    // failure at 12 s retries at about 15 s, while a failure at 31 s reaches
                    // showCardInfoError. Because subscribeOn sits upstream, each retry requests
                    // again on the io scheduler.
                    long duration = System.currentTimeMillis() - start;
                    return duration < 30_000
                            ? Observable.timer(3000, TimeUnit.MILLISECONDS)
                            : Observable.error(throwable);
                }))
                //状态未完成时30秒内每3秒轮询一次
                .repeatWhen(completed -> completed.flatMap((Function<Object, ObservableSource<?>>) o -> {
                    // Each completed request resubscribes after 3 s while success is unset and
                    // under 30 s have passed. Otherwise a Timeout error ends the chain and reaches
                    // the error handler, including after success has been set.
                    long duration = System.currentTimeMillis() - start;
                    return !success.get() && duration < 30_000
                            ? Observable.timer(3000, TimeUnit.MILLISECONDS)
                            : Observable.error(new RuntimeException("Timeout"));
                }))
                .subscribe(cardInfo -> {
                    // Status 6 is treated as still pending and any other status is final; status 5
                    // also opens the update info screen before this one finishes.
                    if (cardInfo.getAuditStatus() != 6) {
                        EventBus.getDefault().post(new MyInfoEvent(cardInfo));
                        if (cardInfo.getAuditStatus() == 5) {
                            //进入更新信息页面
                            ActivityWalletUpdateInfo.start(this);
                        }
                        success.set(true);
                        finish();
                    }
                }, error -> showCardInfoError(error)));
    }

    private void loadRemittanceContacts(int type) {
        AtomicBoolean success = new AtomicBoolean(false);
        final long start = System.currentTimeMillis();
        // Uses the same retry, repeat and 30 s bound as loadCardInfo, but against the contacts
        // endpoint with the given type.
        disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                .getRemittanceContacts(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //出错时30秒内每3秒重新请求
                .retryWhen(err -> err.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
                    long duration = System.currentTimeMillis() - start;
                    return duration < 30_000
                            ? Observable.timer(3000, TimeUnit.MILLISECONDS)
                            : Observable.error(throwable);
                }))
                //状态未完成时30秒内每3秒轮询一次
                .repeatWhen(completed -> completed.flatMap((Function<Object, ObservableSource<?>>) o -> {
                    long duration = System.currentTimeMillis() - start;
                    return !success.get() && duration < 30_000
                            ? Observable.timer(3000, TimeUnit.MILLISECONDS)
                            : Observable.error(new RuntimeException("Timeout"));
                }))
                .subscribe(contacts -> {
                    // Here walletKycStatus plays the role of auditStatus: 6 keeps polling, any
                    // other value settles, and 5 also opens update info.
                    if (contacts.getWalletKycStatus() != 6) {
                        EventBus.getDefault().post(new MyInfoEvent(contacts));
                        if (contacts.getWalletKycStatus() == 5) {
                            //进入更新信息页面
                            ActivityWalletUpdateInfo.start(this);
                        }
                        success.set(true);
                        finish();
                    }
                }, error -> showContactsError(error)));
    }

    private void showCardInfoError(Throwable t) {
        // INVISIBLE keeps the icon's layout space. Both error handlers set the same texts and
        // don't use the throwable.
        statusIcon.setVisibility(View.INVISIBLE);
        statusTitle.setText(R.string.myInfoPollingFailedTitle);
        statusMessage.setText(R.string.myInfoPollingFailedMessage);
    }

    private void showContactsError(Throwable t) {
        statusIcon.setVisibility(View.INVISIBLE);
        statusTitle.setText(R.string.myInfoPollingFailedTitle);
        statusMessage.setText(R.string.myInfoPollingFailedMessage);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }
}
