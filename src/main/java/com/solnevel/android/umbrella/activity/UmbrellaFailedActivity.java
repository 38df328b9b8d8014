/*
 * Shows the outcome screen of an umbrella rental that went wrong. An integer failure type, an
 * order number and a cabinet number come from the launching intent. onCreate uses the type to
 * choose texts and hide views, and onClick and onBackPressed use it to route to another screen, to
 * a cancel-confirmation dialog or to home. Cancelling calls the rent-order cancel API and, on
 * success, opens this screen again as type 3 before closing the current one. Sharing needs a
 * login; otherwise it opens login and waits for a matching LoginEvent on EventBus, which the
 * screen registers for in onCreate and unregisters from in onDestroy.
 */
package com.solnevel.android.umbrella.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import account.AccountManager;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.android.uikit.toolbar.ToolbarButton;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import app.helper.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import helper.AppHelper;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.schedulers.Schedulers;

import app.util.AppUtils;

public class UmbrellaFailedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent keys written by launch and read in onCreate; the type is an int extra and the other
     * two are strings.
     */
    public static final String EXTRA_FAILED_TYPE = "com.solnevel.android.umbrella.activity.UmbrellaFailedActivity" +
            ".EXTRA_FAILED_TYPE";
    public static final String EXTRA_FAILED_ORDER_NO = "com.solnevel.android.umbrella.activity" +
            ".UmbrellaFailedActivity.EXTRA_FAILED_ORDER_NO";
    public static final String EXTRA_FAILED_CABINET_NO = "com.solnevel.android.umbrella.activity" +
            ".UmbrellaFailedActivity.EXTRA_FAILED_CABINET_NO";
    private Toolbar toolbar;
    private TextView titleView;
    private TextView descriptionView;
    private TextView hintView;
    private TextView primaryButton;
    private TextView secondaryButton;
    private ToolbarButton sharingButton;
    private ImageView iconView;

    /**
     * Null when launch received an empty or null value, because launch then leaves the extra out.
     */
    private String orderNo;
    private String cabinetNo;
    private int failedType;
    private boolean isMember;
    /**
     * Id sent with the login request in shareOrLogin and checked in onLoginEvent; it stays 0 until
     * the first login request.
     */
    private int requestCode;

    /**
     * Runs the cancel request on the io scheduler and handles it on the main thread, and the
     * subscription is disposed with the activity. Any response, successful or not, hides the
     * loader and finishes this screen. A thrown error keeps the screen open behind a network-error
     * dialog, so the user can try again.
     */
    private void cancelOrder() {
        showLoadingDialog(2);
        disposeOnDestroy(ApiClient.getService(UmbrellaApi.class).cancelRentOrder(orderNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    hideLoadingDialog();
                    if (response.isSuccessful()) {
                        // The new type-3 screen opens with the open animation in launch, while
                        // this finish() plays the close animation only if this screen's own type
                        // is 3, 6 or 7.
                        UmbrellaFailedActivity.launch(UmbrellaFailedActivity.this, 3, orderNo, cabinetNo);
                    }
                    UmbrellaFailedActivity.this.finish();
                }, throwable -> {
                    hideLoadingDialog();
                    throwable.printStackTrace();
                    DialogHelper.showNetworkError(UmbrellaFailedActivity.this);
                }));
    }

    /**
     * Puts the type in the intent always, and the order and cabinet numbers only when they are
     * non-empty.
     */
    public static void launch(Context context, int failedType, String orderNo, String cabinetNo) {
        Intent intent = new Intent(context, UmbrellaFailedActivity.class);
        intent.putExtra(EXTRA_FAILED_TYPE, failedType);
        if (!TextUtils.isEmpty(orderNo)) {
            intent.putExtra(EXTRA_FAILED_ORDER_NO, orderNo);
        }
        if (!TextUtils.isEmpty(cabinetNo)) {
            intent.putExtra(EXTRA_FAILED_CABINET_NO, cabinetNo);
        }
        context.startActivity(intent);
        // For these three types the context must be an Activity because of the cast; the other
        // types accept any Context.
        if (failedType == 3 || failedType == 6 || failedType == 7) {
            ((Activity) context).overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
        }
    }

    /**
     * A logged-in user goes straight to feedback tagged "umbrella_sharing" with the cabinet and
     * order numbers. Otherwise a fresh id is stored and login opens with channel 901. When
     * onLoginEvent later matches that pair it calls this method again, which then takes the
     * logged-in branch.
     */
    private void shareOrLogin() {
        if (AccountManager.getInstance().isLoggedIn()) {
            ActivityFeedback.startFeedback(this, "umbrella_sharing", cabinetNo, orderNo);
        } else {
            requestCode = getUniqueId();
            DeepLinkRouter.openLoginWithChannelAndId(this, 901, requestCode);
        }
    }

    @Override
    public void finish() {
        // Every exit from onClick, onBackPressed and cancelOrder comes through here, so types 3, 6
        // and 7 always close with the animation that mirrors the one in launch.
        super.finish();
        if (failedType == 3 || failedType == 6 || failedType == 7) {
            overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back closes the screen only for types 3, 5, 6
        // and 7 and does nothing for unknown types.
        switch (failedType) {
            // types 1, 2 and 4 ask whether the open order should be cancelled
            case 1:
            case 2:
            case 4:
                // isMember is read once in onCreate, so the member wording reflects the state at
                // that time.
                String backUp = getString(isMember ? R.string.backDialogTitleMember : R.string.backDialogTitle);
                String backDown = getString(isMember ? R.string.backDialogMessageMember :
                        R.string.backDialogMessage);
                String backOk = getString(R.string.dialogConfirm);
                String backCancel = getString(R.string.dialogCancel);
                DialogHelper.showTwoButtonDialog(
                        this, true, backUp, backDown, backOk, backCancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the confirm button is given a listener that cancels the
                                // order.
                                cancelOrder();
                            }
                        }, null);
                break;
            case 3:
                // Type 3 follows a completed cancel, so back goes home rather than to the screens
                // below.
                AppUtils.openHome(this);
                finish();
                break;
            case 5:
            case 6:
            case 7:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch happens first by view id and then by failure type.
        if (id == R.id.primaryButton) {
            switch (failedType) {
                case 1:
                case 2:
                case 4:
                    // Types 1, 2 and 4 retry the borrow for the same order and cabinet and close
                    // this screen.
                    UmbrellaBorrowActivity.start(this, orderNo, cabinetNo);
                    finish();
                    break;
                case 3:
                    DeepLinkRouter.openScanHome(this, "scan");
                    finish();
                    break;
                case 5:
                    // Type 5 opens the take-away screen without finishing, so this screen stays in
                    // the back stack.
                    UmbrellaTakeAwayActivity.start(this, orderNo, cabinetNo);
                    break;
                case 6:
                    TransparentLoadingActivity.start(this, cabinetNo);
                    finish();
                    break;
                case 7:
                    AppUtils.openHome(this);
                    finish();
                    break;
                default:
                    break;
            }
        } else if (id == R.id.secondaryButton) {
            // onCreate hides the secondary button for types 3, 5, 6 and 7, so only types 1, 2 and
            // 4 reach this switch with an action.
            switch (failedType) {
                case 1:
                case 2:
                case 4:
                    // Uses the cancel-order wording, unlike the member-dependent back dialog, but
                    // confirming runs the same cancelOrder.
                    String backUp = getString(R.string.cancelOrderDialogTitle);
                    String backDown = getString(R.string.cancelOrderDialogMessage);
                    String backOk = getString(R.string.dialogConfirm);
                    String backCancel = getString(R.string.dialogCancel);
                    DialogHelper.showTwoButtonDialog(
                            this, true, backUp, backDown, backOk, backCancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelOrder();
                                }
                            }, null);
                    break;
                default:
                    break;
            }
        } else if (id == R.id.sharingButton) {
            shareOrLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_failed);

        // A missing type extra falls back to type 1.
        failedType = getIntent().getIntExtra(EXTRA_FAILED_TYPE, 1);
        orderNo = getIntent().getStringExtra(EXTRA_FAILED_ORDER_NO);
        cabinetNo = getIntent().getStringExtra(EXTRA_FAILED_CABINET_NO);
        isMember = AppHelper.isMember(this);

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.titleText);
        descriptionView = findViewById(R.id.descriptionText);
        hintView = findViewById(R.id.hintText);
        primaryButton = findViewById(R.id.primaryButton);
        secondaryButton = findViewById(R.id.secondaryButton);
        sharingButton = findViewById(R.id.sharingButton);
        iconView = findViewById(R.id.iconImage);

        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        sharingButton.setOnClickListener(this);

        // Each case sets the toolbar title, headline and description and hides the views its type
        // does not use. Types 3 and 7 also set a toolbar nav icon, and types 5 and 6 swap in the
        // notice image. An unknown type keeps the texts the layout inflates with.
        switch (failedType) {
            case 1:
                toolbar.setTitle(getString(R.string.toolbarTitleType1));
                titleView.setText(getString(R.string.headlineType1));
                descriptionView.setText(getString(R.string.descriptionType1));
                hintView.setText(getString(R.string.hintType1));
                primaryButton.setText(getString(R.string.primaryAction));
                secondaryButton.setText(getString(R.string.cancelOrderAction));
                break;
            case 2:
                toolbar.setTitle(getString(R.string.toolbarTitleType2));
                titleView.setText(getString(R.string.headlineType2));
                descriptionView.setText(getString(R.string.descriptionType2));
                primaryButton.setText(getString(R.string.primaryAction));
                secondaryButton.setText(getString(R.string.cancelOrderAction));
                hintView.setVisibility(View.GONE);
                break;
            case 3:
                toolbar.setTitle(getString(R.string.toolbarTitleType3));
                titleView.setText(getString(R.string.headlineType3));
                descriptionView.setText(getString(R.string.descriptionType3));
                primaryButton.setText(getString(R.string.scanAction));
                secondaryButton.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
                toolbar.setNavIcon(ContextCompat.getDrawable(this, R.drawable.nav_icon));
                break;
            case 4:
                toolbar.setTitle(getString(R.string.toolbarTitleType4));
                titleView.setText(getString(R.string.headlineType4));
                descriptionView.setText(getString(R.string.descriptionType4));
                primaryButton.setText(getString(R.string.primaryAction));
                secondaryButton.setText(getString(R.string.cancelOrderAction));
                hintView.setText(getString(R.string.hintType4));
                break;
            case 5:
                toolbar.setTitle(getString(R.string.toolbarTitleType5));
                iconView.setImageResource(R.drawable.notice_image);
                titleView.setText(getString(R.string.headlineType5));
                descriptionView.setText(getString(R.string.descriptionType5));
                primaryButton.setText(getString(R.string.primaryAction));
                hintView.setText(getString(R.string.hintType5));
                secondaryButton.setVisibility(View.GONE);
                sharingButton.setVisibility(View.GONE);
                break;
            case 6:
                toolbar.setTitle(getString(R.string.toolbarTitleType6));
                iconView.setImageResource(R.drawable.notice_image);
                titleView.setText(getString(R.string.headlineType6));
                descriptionView.setText(getString(R.string.descriptionType6));
                primaryButton.setText(getString(R.string.primaryAction));
                hintView.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                sharingButton.setVisibility(View.GONE);
                break;
            case 7:
                toolbar.setTitle(getString(R.string.toolbarTitleType7));
                titleView.setText(getString(R.string.headlineType7));
                descriptionView.setText(getString(R.string.descriptionType7));
                primaryButton.setText(getString(R.string.homeAction));
                secondaryButton.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
                toolbar.setNavIcon(ContextCompat.getDrawable(this, R.drawable.nav_icon));
                break;
            default:
                break;
        }

        // Registration lets onLoginEvent receive login results and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Both the channel 901 and the id from shareOrLogin must match. The id comes back as the
        // event's unique id.
        if (event.getRequestCode() == 901 && event.getUniqueId() == requestCode) {
            shareOrLogin();
        }
    }
}
