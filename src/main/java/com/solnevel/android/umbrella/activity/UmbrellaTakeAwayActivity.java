/*
 * Waits for a cabinet to release a rented umbrella. It posts the rent order, then polls the order
 * status every 2 seconds while a Handler counts down on the main thread in 500 ms ticks and moves
 * a progress bar. The server's check period can replace the default 45-second limit. Each final
 * status, the timeout, a cancel confirmed from the back button, or an error dialog choice ends the
 * screen, and finishTakeAway removes both pending Handler messages first. elapsedMillis and
 * timeoutMillis are shared by the countdown, the poll guard and the retry path.
 */
package com.solnevel.android.umbrella.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;

import helper.AppHelper;
import app.helper.DialogHelper;
import app.network.ApiClient;
import app.util.AppUtils;
import app.util.JsonUtils;

import com.bumptech.glide.Glide;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.ErrorCode;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentCheckPeriod;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaOrder;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import java.io.IOException;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class UmbrellaTakeAwayActivity extends BaseActivity {
    public static void start(Context context, String orderNo, String cabinetNo) {
        Intent intent = new Intent(context, UmbrellaTakeAwayActivity.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_CABINET_NO, cabinetNo);
        context.startActivity(intent);
    }

    public static final String EXTRA_ORDER_NO = "com.solnevel.android.umbrella.activity.UmbrellaTakeAwayActivity.EXTRA_ORDER_NO";
    public static final String EXTRA_CABINET_NO = "com.solnevel.android.umbrella.activity.UmbrellaTakeAwayActivity.EXTRA_CABINET_NO";


    private String orderNo;
    private String cabinetNo;
    /**
     * Read once in onCreate; chooses the member or non-member wording in the cancel and error
     * dialogs.
     */
    private boolean isMember;

    private ProgressBar progressBar;
    private ImageView imageView;


    /**
     * Back does not leave directly: it asks for confirmation, and only the positive button cancels
     * the order on the server.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.showConfirmDialog(this,
                true,
                getString(isMember ? R.string.cancelDialogTitleMember : R.string.cancelDialogTitle),
                getString(isMember ? R.string.cancelDialogMessageMember : R.string.cancelDialogMessage),
                getString(R.string.cancelOrderButton),
                getString(R.string.negativeButton),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder();
                    }
                }, null);
    }

    private void cancelOrder() {
        showLoadingDialog(2);
        disposeOnDestroy(ApiClient.getService(UmbrellaApi.class).cancelRentOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCancelResponse,
                        this::onCancelError));
    }

    /**
     * On a successful cancel, opens the failure screen with reason 3, the same value the
     * "/canceled" deep link uses. The screen finishes whether the cancel succeeded or not.
     */
    private void onCancelResponse(Response<?> response) throws Exception {
        hideLoadingDialog();

        if (response.isSuccessful()) {
            UmbrellaFailedActivity.launch(UmbrellaTakeAwayActivity.this,
                    3,
                    orderNo,
                    cabinetNo);
        }
        finishTakeAway();
    }

    /**
     * The screen stays open after a failed cancel, so the countdown and polling keep running
     * behind the error dialog.
     */
    private void onCancelError(Throwable e) throws Exception {
        hideLoadingDialog();
        e.printStackTrace();
        DialogHelper.showErrorDialog(this);
    }

    /**
     * Default time limit. It is also the progress bar maximum, so the progress value and the limit
     * share one scale in milliseconds.
     */
    private int timeoutMillis = 45000;     // 45000ms
    private int elapsedMillis;

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so its
     * messages run on the main thread and may touch views.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case POLL_COUNT_DOWN:
                    // The animated setProgress overload exists only from API 24 (N) upward.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        progressBar.setProgress(elapsedMillis, true);
                    } else {
                        progressBar.setProgress(elapsedMillis);
                    }

                    // Progress is drawn before the increment. Ticks run at 0, 500 and so on up to
                    // 45000 ms, and the 91st tick lifts elapsedMillis to 45500, which passes the
                    // 45000 default and launches failure reason 4.
                    elapsedMillis += 500;
                    if (elapsedMillis > timeoutMillis) {
                        UmbrellaFailedActivity.launch(UmbrellaTakeAwayActivity.this,
                                4,
                                orderNo,
                                cabinetNo);

                        finishTakeAway();
                    } else {
                        sendEmptyMessageDelayed(POLL_COUNT_DOWN, 500);
                    }
                    break;
                case POLL_ORDER_STATUS:
                    // A poll scheduled before the time ran out is dropped once the countdown has
                    // reached the limit.
                    if (elapsedMillis < timeoutMillis) {
                        pollOrderStatus();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umbrella_take_away);

        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        cabinetNo = getIntent().getStringExtra(EXTRA_CABINET_NO);
        isMember = AppHelper.isMember(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBarId);
        // Must match timeoutMillis. onRentCheckPeriod resets it when the server changes the limit.
        progressBar.setMax(timeoutMillis);
        imageView = (ImageView) findViewById(R.id.imageViewId);

        Glide.with(this).asGif().load(R.drawable.take_away_image).into(imageView);

        // The countdown starts at once, in parallel with the rent request, so the request's own
        // wait also counts toward the limit.
        pollHandler.sendEmptyMessage(POLL_COUNT_DOWN);
        requestRentOrder();
    }

    @Override
    protected void onDestroy() {
        // Removes all pending ticks and polls, so none can run or launch a screen after
        // destruction.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void requestRentOrder() {
        disposeOnDestroy(ApiClient.getService(UmbrellaApi.class).postRentOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRentCheckPeriod,
                        this::onRentError));
    }

    private void onRentCheckPeriod(RentCheckPeriod rentCheckPeriod) throws Exception {
        // A check period of 0 or less keeps the current limit. For example, 60 seconds gives a
        // limit of 60000 ms and a progress maximum of 60000.
        if (rentCheckPeriod.getRentCheckSeconds() > 0) {
            timeoutMillis = rentCheckPeriod.getRentCheckSeconds() * 1000;
            progressBar.setMax(timeoutMillis);
        }
        // The first status poll starts only after the rent order is accepted; later polls come
        // from the 2-second Handler message.
        pollOrderStatus();
    }

    private void onRentError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // The dialog is created with false as its second argument, and it offers retry or exit.
        // The countdown keeps ticking while it is shown.
        DialogHelper.showConfirmDialog(this,
                false,
                getString(R.string.rentFailedTitle),
                null,
                getString(R.string.retryButton),
                getString(R.string.negativeButton),
                (dialog, which) -> onRetryClick(dialog, which),
                (dialog, which) -> onExitClick(dialog, which));
    }

    private void onRetryClick(DialogInterface dialog, int which) {
        // Resetting the elapsed time restarts the countdown from zero, so a retried request gets
        // the full limit again.
        elapsedMillis = 0;
        requestRentOrder();
    }

    private void onExitClick(DialogInterface dialog, int which) {
        finishTakeAway();
    }

    private void pollOrderStatus() {
        disposeOnDestroy(ApiClient.getService(UmbrellaApi.class).getOrderRentCheck(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderStatus,
                        this::onStatusError));
    }

    /**
     * Only codes 200 and 400 are handled. With any other code, no further poll is scheduled, and
     * the countdown alone can end the screen.
     */
    private void onOrderStatus(Response<?> response) throws Exception {
        if (response.code() == 200) {
            UmbrellaOrder umbrellaOrder = (UmbrellaOrder) response.body();
            int rentStatus = umbrellaOrder.getRentStatus();
            switch (rentStatus) {
                // Status 2: an order of type 2 opens through the order deep link; any other type
                // opens the renting order screen with the full order.
                case 2:
                    if (umbrellaOrder.getType() == 2) {
                        DeepLinkRouter.openOrder(this, umbrellaOrder.getOrderNo(), 3, true);
                    } else {
                        UmbrellaRentingOrderActivity.start(this, umbrellaOrder);
                    }
                    finishTakeAway();
                    break;
                // Status 4 leads to the same failure reason, 4, as the timeout.
                case 4:
                    finishTakeAway();
                    UmbrellaFailedActivity.launch(this,
                            4,
                            orderNo,
                            cabinetNo);
                    break;
                // Status 3 maps to failure reason 2.
                case 3:
                    finishTakeAway();
                    UmbrellaFailedActivity.launch(this,
                            2,
                            orderNo,
                            cabinetNo);
                    break;
                case 5:
                    DeepLinkRouter.openOrder(this, orderNo, 3, true);
                    finishTakeAway();
                    break;
                // Status 1 polls again in 2 seconds. Statuses other than the ones listed schedule
                // no further poll.
                case 1:
                    pollHandler.sendEmptyMessageDelayed(POLL_ORDER_STATUS, 2000);
                    break;
            }
        } else if (response.code() == 400) {
            try {
                // The 400 body is parsed as ErrorCode. A read failure is only logged, and other
                // error codes show nothing.
                ErrorCode errorCode = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (errorCode != null) {
                    if (errorCode.getErrorCode() == 1) {
                        final String title = getString(R.string.errorDialogTitle);
                        final int messageId = isMember ? R.string.errorDialogMessageMember : R.string.errorDialogMessage;
                        // Error code 1 shows a dialog whose button goes to the home screen and
                        // finishes this one.
                        DialogHelper.showMessageDialog(this,
                                title,
                                getString(messageId),
                                (dialog, which) -> onSettingsClick(dialog, which));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failed polls are retried every 2 seconds. The poll guard stops them once the countdown
     * reaches the limit.
     */
    private void onStatusError(Throwable e) throws Exception {
        e.printStackTrace();
        pollHandler.sendEmptyMessageDelayed(POLL_ORDER_STATUS, 2000);
    }

    private void onSettingsClick(DialogInterface dialog, int which) {
        AppUtils.openHome(this);
        finishTakeAway();
    }

    /**
     * Removing both message kinds before finish keeps a pending tick from launching the timeout
     * failure screen after another outcome has already been shown.
     */
    private void finishTakeAway() {
        if (pollHandler.hasMessages(POLL_COUNT_DOWN)) {
            pollHandler.removeMessages(POLL_COUNT_DOWN);
        }
        if (pollHandler.hasMessages(POLL_ORDER_STATUS)) {
            pollHandler.removeMessages(POLL_ORDER_STATUS);
        }
        finish();
    }

    /**
     * Message codes the Handler uses to tell countdown ticks from status polls.
     */
    private static final int POLL_COUNT_DOWN = 111;
    private static final int POLL_ORDER_STATUS = 222;
}
