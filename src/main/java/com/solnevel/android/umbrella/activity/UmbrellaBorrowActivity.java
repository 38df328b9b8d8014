/*
 * Runs the borrow step after a rent payment: a connecting state polls the backend every two
 * seconds for the cabinet order and moves to the take-away screen once the check succeeds. A
 * 45-second timer switches to a timeout state that offers retry, cancel and share, and retry
 * restarts the connecting state and polling. Back presses and the cancel action both go through a
 * confirm dialog to cancelRentOrder2, whose result picks the next page by whether the timeout had
 * fired. Sharing needs a login, so a logged-out user is sent to login on channel 901 with a unique
 * id, and sharing resumes on the matching LoginEvent.
 */
package com.solnevel.android.umbrella.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.pay.ui.BasePaymentSuccessActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.ErrorCode;
import com.solnevel.android.restfulapi.poi.model.umbrella.FinishPaymentPageEvent;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.android.uikit.toolbar.ToolbarButton;
import com.solnevel.lottery.R;

import java.util.concurrent.TimeUnit;

import account.AccountManager;
import deeplink.DeepLinkRouter;
import app.network.ApiClient;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import retrofit2.Response;
import app.helper.DialogHelper;
import umbrella.UmbrellaHelper;
import app.util.AppUtils;
import app.util.JsonUtils;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.Subscribe;
public class UmbrellaBorrowActivity extends BasePaymentSuccessActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ToolbarButton shareButton;
    private ImageView statusImage;
    private TextView statusTitle;
    private TextView descriptionText;
    private LinearLayout cancelRow;
    private TextView hintText;
    private ProgressBar progressBar;
    private TextView actionText;

    /**
     * Read from the launch intent and forwarded to the follow-up screens and to sharing.
     */
    private String cabinetNo;
    /**
     * Read once in onCreate through UmbrellaHelper, so a change made while this screen is open is
     * not seen. It only switches dialog and status texts.
     */
    private boolean isSelfService;
    /**
     * Unique id of the latest login request from share; a LoginEvent carrying another id is
     * ignored.
     */
    private int requestCode;
    /**
     * Set only by onTimeout and cleared by showPendingState. onCancelResponse uses it to choose
     * the failed page over the order page.
     */
    private boolean timedOut;
    /**
     * Kept in a field so the same instance can be posted in showPendingState and removed in
     * onDestroy.
     */
    private Runnable timeoutTask = () -> onTimeout();

    public static void start(Context context, String orderNo, String cabinetNo){
        Intent intent = new Intent(context, UmbrellaBorrowActivity.class);
        intent.putExtra("com.solnevel.living.EXTRA_ORDER_NO", orderNo);
        intent.putExtra("EXTRA_CABINET_NO", cabinetNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_borrow);

        cabinetNo = getIntent().getStringExtra("EXTRA_CABINET_NO");
        isSelfService = UmbrellaHelper.isSelfService(this);

        toolbar = findViewById(R.id.toolbar);
        shareButton = findViewById(R.id.share_button);
        statusImage = findViewById(R.id.status_image);
        statusTitle = findViewById(R.id.status_title);
        descriptionText = findViewById(R.id.description_text);
        cancelRow = findViewById(R.id.retry_layout);
        hintText = findViewById(R.id.retry_text);
        progressBar = findViewById(R.id.progress_bar);
        actionText = findViewById(R.id.cancel_text);

        showPendingState();

        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new FinishPaymentPageEvent());
    }

    @Override
    protected boolean shouldRefreshOrder() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the task keeps onTimeout from running after the activity is destroyed.
        handler.removeCallbacks(timeoutTask);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event){
        if(event.getChannel() == 901){
            // Channel and id must both match, so only the login started by the latest share call
            // triggers sharing again.
            if(event.getUniqueId() == requestCode){
                share();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. Only confirming the dialog starts the cancel
        // request, and the screen closes when that request returns a response.
        DialogHelper.showDialog(
                this,
                true,
                getString(isSelfService ? R.string.umbrella_cancel_title_self_service : R.string.umbrella_cancel_title),
                getString(isSelfService ? R.string.umbrella_cancel_message_self_service : R.string.umbrella_cancel_message),
                getString(R.string.umbrella_cancel_confirm),
                getString(R.string.dialog_cancel),
                (dialog, which) -> onCancelConfirmed(dialog, which),
                null
        );
    }

    private void showPendingState() {
        // Refresh image before the new state UI displays
        Glide.with(this).asGif().load(R.drawable.img_umbrella_connecting).into(statusImage);

        toolbar.setTitle(getString(R.string.umbrella_borrow_title));
        statusTitle.setText(isSelfService ? R.string.umbrella_connecting_self_service : R.string.umbrella_connecting);
        descriptionText.setText(R.string.umbrella_connecting_desc);
        hintText.setText(R.string.umbrella_connecting_hint);
        actionText.setText(R.string.umbrella_connecting_action);
        progressBar.setVisibility(View.VISIBLE);

        shareButton.setVisibility(View.GONE);
        // In the connecting state the cancel row and action text ignore taps, so retry and cancel
        // are only reachable from the timeout state.
        cancelRow.setClickable(false);
        cancelRow.setOnClickListener(null);
        actionText.setOnClickListener(null);

        timedOut = false;
        // Each entry into the connecting state starts a new 45-second window. For example, a retry
        // at second 50 times out at second 95 if the order is still not confirmed.
        handler.postDelayed(timeoutTask, 45 * 1000);

        // Do check per 2 seconds
        checkOrder();
    }

    private void showTimeoutState() {
        // Refresh image before the new state UI displays
        Glide.with(this).asGif().load(R.drawable.img_umbrella_timeout).into(statusImage);

        toolbar.setTitle(getString(R.string.umbrella_timeout_title));
        statusTitle.setText(R.string.umbrella_timeout_status);
        descriptionText.setText(R.string.umbrella_timeout_desc);
        hintText.setText(R.string.umbrella_timeout_hint);
        actionText.setText(R.string.umbrella_timeout_action);
        shareButton.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
        cancelRow.setClickable(true);

        // Share button, retry row and action text all route to onClick. Polling has already ended,
        // either cleared by onTimeout or terminated by the error that led here.
        shareButton.setOnClickListener(this);
        cancelRow.setOnClickListener(this);
        actionText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.share_button){
            share();
        }
        else if(id == R.id.retry_layout){
            showPendingState();
        }
        else if(id == R.id.cancel_text){
            DialogHelper.showDialog(
                    this,
                    true,
                    getString(isSelfService ? R.string.umbrella_cancel_title_self_service : R.string.umbrella_cancel_title),
                    getString(isSelfService ? R.string.umbrella_cancel_message_self_service : R.string.umbrella_cancel_message),
                    getString(R.string.umbrella_cancel_confirm),
                    getString(R.string.dialog_cancel),
                    (dialog, which) -> onCancelRetried(dialog, which),
                    null
            );
        }
    }

    private void onTimeout(){
        // Clearing the composite disposes the polling subscription from checkOrder, along with any
        // other request registered through disposeOnDestroy, before the timeout state is shown.
        mCompositeDisposableForOnDestroy.clear();

        timedOut = true;
        showTimeoutState();
    }

    /**
     * The back dialog and the cancel action end in the same request; the dialog arguments are
     * unused.
     */
    private void onCancelConfirmed(DialogInterface dialog, int which) {
        cancelRentOrder2();
    }

    private void onCancelRetried(DialogInterface dialog, int which) {
        cancelRentOrder2();
    }

    /**
     * Cancels the order in orderNo with the loading dialog shown. Both the response and the error
     * handler hide it again.
     */
    private void cancelRentOrder2() {
        showLoadingDialog(2);
        disposeOnDestroy(
                ApiClient.getService(UmbrellaApi.class)
                        .cancelRentOrder(orderNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onCancelResponse(response), error -> onCancelError(error))
        );
    }

    /**
     * The screen closes whatever the result. A follow-up page opens only when response.isSuccessful() holds.
     */
    private void onCancelResponse(Response response) throws Exception {
        hideLoadingDialog();
        if(response.isSuccessful()){
            if(timedOut){
                // After a timeout, display a failed result page.
                UmbrellaFailedActivity.launch(this, 3, orderNo, cabinetNo);
            }
            else{
                // Otherwise, jump to the order detail page.
                DeepLinkRouter.openOrder(this, orderNo, 3, true);
            }
        }

        finish();
    }

    /**
     * The screen stays open after a failed request, so the user can try cancelling again.
     */
    private void onCancelError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        throwable.printStackTrace();
        DialogHelper.showErrorDialog(this);
    }

    /**
     * Positive action of the order-timeout dialog: opens the home screen, then closes this one.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        AppUtils.openHome(this);
        finish();
    }

    private void checkOrder() {
        // One round is refreshOrderNO followed by checkCabinetOrder. Any error waits 2 seconds and
        // resubscribes from refreshOrderNO, and each completed round waits 2 seconds before the
        // next. For example, a round finishing at 0.3 s starts again at 2.3 s. Polling goes on
        // until the subscription is disposed or the response consumer throws.
        disposeOnDestroy(
                ApiClient.getService(PaymentApiRx.class)
                        .refreshOrderNO(orderNo)

                        // Then check the order status in the backend
                        .andThen(ApiClient.getService(UmbrellaApi.class).checkCabinetOrder(orderNo))

                        // Delay 2 seconds when error
                        .retryWhen(source -> delayOnError(source))

                        // Delay 2 seconds for the next checking
                        .repeatWhen(source -> delayAfter(source))

                        .subscribeOn(Schedulers.io())

                        // Then show result in the main thread
                        .observeOn(AndroidSchedulers.mainThread())

                        .subscribe(response -> onCheckOrderResponse(response), error -> onCheckOrderError(error))
        );
    }

    /**
     * Each error becomes a 2-second timer whose emission tells retryWhen to resubscribe, so
     * upstream errors never reach the subscriber.
     */
    private static ObservableSource delayOnError(Observable source) throws Exception {
        return source.flatMap(
                // Delay 2 seconds if any error occurred
                throwable -> emptyAfterDelay((Throwable) throwable)
        );
    }

    /**
     * Each completion signal is delayed by 2 seconds before repeatWhen resubscribes.
     */
    private static ObservableSource delayAfter(Observable source) throws Exception {
        return source.delay(2000L, TimeUnit.MILLISECONDS);
    }

    private static ObservableSource emptyAfterDelay(Throwable throwable) throws Exception {
        return Observable.timer(2000L, TimeUnit.MILLISECONDS);
    }

    private void onCheckOrderResponse(Response response) throws Exception {
        // A successful check opens the take-away screen and finishes. A 400 body that cannot be
        // parsed, or any other status, leaves polling running for the next round.
        if(response.isSuccessful()){
            UmbrellaTakeAwayActivity.start(this, orderNo, cabinetNo);
            finish();
        }
        else if(response.code() == 400){
            ErrorCode result = null;
            try{
                result = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
            }
            catch (Exception ignore){
            }

            if(result != null){
                // Error code 2 opens the failed page and closes this screen; codes other than 2
                // and 3 keep polling.
                switch (result.getErrorCode()){
                    case 2:
                        UmbrellaFailedActivity.launch(this, 1, orderNo, cabinetNo);
                        finish();
                        break;
                    case 3:
                        String title = getString(R.string.umbrella_order_timeout_title);
                        int contentTextId = isSelfService ? R.string.umbrella_order_timeout_message_self_service : R.string.umbrella_order_timeout_message;
                        DialogHelper.showMessageDialog(this, title, getString(contentTextId), (dialog, which) -> onExitConfirmed(dialog, which));
                        // Throwing from the response consumer ends the subscription. RxJava passes
                        // the exception to the error consumer, so onCheckOrderError shows the
                        // timeout state beneath the dialog.
                        throw new RuntimeException("Umbrella: the order is timeout");
                }
            }
        }
    }

    /**
     * Upstream errors are absorbed by retryWhen, so this runs when onCheckOrderResponse throws, as
     * in the order-timeout case. It does not set timedOut.
     */
    private void onCheckOrderError(Throwable throwable) throws Exception {
        showTimeoutState();
    }

    private void share(){
        if(AccountManager.getInstance().isLoggedIn()) {
            ActivityFeedback.start3(this, "umbrella_sharing", cabinetNo, orderNo);
        }
        else {
            // The id ties the LoginEvent back to this request. Once the user is logged in,
            // onLoginEvent calls share again and takes the first branch.
            requestCode = BaseActivity.getUniqueId();
            DeepLinkRouter.openLoginWithChannelAndId(this, 901, requestCode);
        }
    }
}
