/*
 * Covers the screen with a translucent overlay and a loading dialog and makes sure the user is
 * logged in. It then asks the backend whether the cabinet from the launch intent can be rented,
 * opens the screen that matches the answer and closes itself. Login is requested on channel 500,
 * and the matching LoginEvent, delivered on the main thread through EventBus, starts the rent
 * check. EventBus registration lasts from onCreate to onDestroy. onStop and onResume together
 * close the screen when the user comes back without logging in.
 */
package com.solnevel.android.umbrella.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentCheckResult;
import com.solnevel.lottery.R;

import java.io.IOException;

import account.AccountManager;
import deeplink.DeepLinkRouter;
import app.network.ApiClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Response;
import app.helper.DialogHelper;
import umbrella.UmbrellaHelper;
import app.util.JsonUtils;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class TransparentLoadingActivity extends BaseActivity {
    /**
     * Cabinet number from the launch intent; it is passed to the rent check and on to every screen
     * opened from the result.
     */
    private String cabinetNo;
    /**
     * Set once the activity has been stopped, as happens while the login screen is in front.
     * onResume uses it to tell a return from login apart from the first resume after onCreate.
     */
    private boolean stopped = false;

    public static void start(Context context, String cabinetNo){
        Intent intent = new Intent(context, TransparentLoadingActivity.class);
        intent.putExtra("com.solnevel.android.umbrella.activity.TransparentLoadingActivity.EXTRA_CABINET_NO", cabinetNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = new View(this);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.parseColor("#CCFFFFFF"));
        setContentView(view);

        // Registration happens before login is opened, so the LoginEvent for channel 500 cannot
        // arrive unheard.
        EventBus.getDefault().register(this);

        cabinetNo = getIntent().getStringExtra("com.solnevel.android.umbrella.activity.TransparentLoadingActivity.EXTRA_CABINET_NO");

        showLoadingDialog(2);
        if(AccountManager.getInstance().isLoggedIn() == false){
            DeepLinkRouter.openLoginWithChannel(this, 500);
        }
        else{
            requestRentCheck();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate sees stopped false, so the screen is not closed before
        // the login screen shows.
        if(stopped && AccountManager.getInstance().isLoggedIn() == false){
            // If not logged in, just try to close this activity.
            // So the user will stand in the previous activity
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event){
        // Only logins requested from this screen on channel 500 start the check; other logins are
        // ignored.
        if(event.getChannel() == 500){
            requestRentCheck();
        }
    }

    private void requestRentCheck() {
        // The request runs on the io scheduler, both results are handled on the main thread, and
        // the subscription is handed to disposeOnDestroy.
        disposeOnDestroy(
                ApiClient.getService(UmbrellaApi.class)
                        .rentCheck(cabinetNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onRentCheckResponse(response), error -> onRentCheckError(error))
        );
    }

    /**
     * Any status other than 200 or 400 opens nothing. Every path ends in finish, so this screen
     * only sits between the caller and the next page.
     */
    private void onRentCheckResponse(Response response) throws Exception {
        hideLoadingDialog();
        if(response.code() == 200){
            UmbrellaSelectActivity.start(this, cabinetNo);
        }
        else if(response.code() == 400){
            try {
                // The 400 body carries an error code and any unfinished order. An IOException
                // while reading it is printed, and the method still reaches finish.
                final RentCheckResult result = JsonUtils.fromJson(response.errorBody().string(), RentCheckResult.class);
                if(result.getUnfinishedOrder() != null){
                    // CAUTION: Need set this flag to ensure the branch logic
                    UmbrellaHelper.setSelfService(this, result.getUnfinishedOrder().getType() == 2);
                }

            // For error code 1 with an unfinished order in rent status 2, a matching cabinet
            // continues that order, and a different one shows a dialog that opens the renting
            // order. Rent status 3 opens the renting order directly. Codes other than 1 to 4 open
            // the renting order only when one exists.
            switch (result.getErrorCode()) {
                case 4:
                    UmbrellaFailedActivity.launch(this, 6, null, cabinetNo);
                    break;

                case 3:
                    UmbrellaFailedActivity.launch(this, 7, null, cabinetNo);
                    break;

                case 2:
                    UmbrellaTurnOnActivity.start(this, cabinetNo);
                    break;

                case 1:
                    if (result.getUnfinishedOrder() != null) {
                        switch (result.getUnfinishedOrder().getRentStatus()) {
                            case 2:
                                if(result.getUnfinishedOrder().getRentCabinet() != null){
                                    // The order's cabinet number is the receiver of equals, so it
                                    // must be non-null here, while the launch cabinet number may
                                    // be null.
                                    if(result.getUnfinishedOrder().getRentCabinet().getCabinetNo().equals(cabinetNo)){
                                        UmbrellaBorrowActivity.start(this, result.getUnfinishedOrder().getOrderNo(), result.getUnfinishedOrder().getRentCabinet().getCabinetNo());
                                    }
                                    else{
                                        // The anonymous listener captures result, which is why
                                        // that local is final.
                                        DialogHelper.showMessageDialog(this, true, getString(R.string.umbrella_other_cabinet_title), getString(R.string.umbrella_other_cabinet_message), getString(R.string.umbrella_view_order), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                UmbrellaRentingOrderActivity.start(TransparentLoadingActivity.this, result.getUnfinishedOrder());
                                            }
                                        });
                                    }
                                }
                                break;

                            case 3:
                                UmbrellaRentingOrderActivity.start(this, result.getUnfinishedOrder());
                                break;
                        }
                    }
                    break;

                default:
                    if(result.getUnfinishedOrder() != null){
                        UmbrellaRentingOrderActivity.start(this, result.getUnfinishedOrder());
                    }
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        }
        finish();
    }

    /**
     * The failed page is opened without the cabinet number, unlike the 400 paths.
     */
    private void onRentCheckError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        UmbrellaFailedActivity.launch(this, 6, null, null);
        hideLoadingDialog();
        finish();
    }
}
