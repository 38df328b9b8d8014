/*
 * Shows one cabinet passed in by intent, with its location name, number, power, signal and display
 * status, and refreshes its live state from the server. It can also send a rent request through
 * rentByOps. onCreate reads the cabinet and wires the views, then calls refreshCabinet. A
 * successful refresh copies the live fields into the local cabinet, binds them and shows the
 * content state; a failure shows the error view, whose retry goes through loading and refresh
 * again. Pull-to-refresh reuses the same guarded refresh, and the requests are registered with
 * disposeOnDestroy.
 */
package com.solnevel.android.umbrella.map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.helper.DialogHelper;
import app.network.ApiClient;
import app.util.ToastUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaCabinet;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.statusview.NewsStyleLoadingView;
import com.solnevel.android.umbrella.map.view.SignalBar;
import com.solnevel.lottery.R;

public class UmbrellaManageActivity extends BaseActivity {
    private MultiStateView multiStateView;
    private SwipeRefreshLayout refreshLayout;
    private TextView nameText;
    private TextView idText;
    private TextView capacityText;
    private SignalBar powerBar;
    private TextView countText;
    private SignalBar countBar;
    private TextView statusText;

    /**
     * Comes from the intent. Refreshes copy only signal, power and display status into it, so the
     * name and number always come from the intent copy.
     */
    private UmbrellaCabinet cabinet;
    /**
     * True while a state request is in flight. Both the success and error callbacks clear it.
     */
    private boolean requesting;

    // View states: 0 content, 1 error, 3 loading.
    private void initStateViews() {
        multiStateView.setViewForState(new NewsStyleLoadingView(this), MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::onRetry);
        multiStateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    /**
     * Switches to the loading view before retrying, so the error view is replaced at once.
     */
    private void onRetry() {
        showLoading();
        refreshCabinet();
    }

    private void onCabinetLoaded(UmbrellaCabinet newCabinet) throws Exception {
        requesting = false;
        cabinet.setSignal(newCabinet.getSignal());
        cabinet.setPower(newCabinet.getPower());
        cabinet.setDisplayStatus(newCabinet.getDisplayStatus());
        bindCabinet();
        showContent();
    }

    private void onCabinetLoadError(Throwable e) throws Exception {
        requesting = false;
        showError();
    }

    /**
     * The toast is shown, but the cabinet state shown on screen is not refreshed after renting.
     */
    private void onRentSuccess() throws Exception {
        hideLoadingDialog();
        ToastUtils.showToast(this, R.string.rent_success, Toast.LENGTH_SHORT);
    }

    private void onRentError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    private void refreshCabinet() {
        // A pull during a running request only stops the spinner. The running request's callback
        // will update the screen.
        if (requesting) {
            refreshLayout.setRefreshing(false);
            return;
        }
        requesting = true;
        disposeOnDestroy(ApiClient.getService(UmbrellaApi.class).getCabinetState(cabinet.getCabinetNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCabinetLoaded, this::onCabinetLoadError));
    }

    private void rentCabinet() {
        showLoadingDialog(2);
        disposeOnDestroy(ApiClient.getService(UmbrellaApi.class).rentByOps(cabinet.getCabinetNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRentSuccess, this::onRentError));
    }

    private void showContent() {
        multiStateView.setViewState(MultiStateView.STATE_CONTENT);
        refreshLayout.setRefreshing(false);
    }

    private void showError() {
        multiStateView.setViewState(MultiStateView.STATE_ERROR);
        refreshLayout.setRefreshing(false);
    }

    /**
     * The cabinet is sent as a Serializable extra under the same key that onCreate reads.
     */
    public static void start(@NonNull Context context, @NonNull UmbrellaCabinet cabinet) {
        Intent intent = new Intent(context, UmbrellaManageActivity.class);
        intent.putExtra("INTENT_EXTRA_UMBRELLA_CABINET", cabinet);
        context.startActivity(intent);
    }

    private void bindCabinet() {
        nameText.setText(cabinet.getLocationName());
        idText.setText(cabinet.getCabinetNo());
        // The power value feeds both the formatted text and the bar, whose maximum is set in
        // onCreate. Signal is handled the same way below.
        capacityText.setText(getString(R.string.power_format, cabinet.getPower()));
        powerBar.setProgress(cabinet.getPower());
        countText.setText(getString(R.string.signal_format, cabinet.getSignal()));
        countBar.setProgress(cabinet.getSignal());
        // For any other status value, the status text and colour stay as they were.
        switch (cabinet.getDisplayStatus()) {
            case 1:
                statusText.setTextColor(ContextCompat.getColor(this, R.color.display_status_one));
                statusText.setText(R.string.display_status_one);
                break;
            case 2:
                statusText.setTextColor(ContextCompat.getColor(this, R.color.display_status_two));
                statusText.setText(R.string.display_status_two);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umbrella_manage);

        cabinet = (UmbrellaCabinet) getIntent().getSerializableExtra("INTENT_EXTRA_UMBRELLA_CABINET");
        multiStateView = findViewById(R.id.multi_state_view);
        refreshLayout = findViewById(R.id.swipe_refresh);
        nameText = findViewById(R.id.tv_location_name);
        idText = findViewById(R.id.tv_cabinet_no);
        capacityText = findViewById(R.id.tv_power);
        powerBar = findViewById(R.id.power_bar);
        countText = findViewById(R.id.tv_signal);
        countBar = findViewById(R.id.signal_bar);
        statusText = findViewById(R.id.tv_status);

        initStateViews();

        // Swiping goes through refreshCabinet, so it is subject to the same in-flight guard as the
        // first load.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.refresh_scheme));
        refreshLayout.setOnRefreshListener(this::refreshCabinet);

        powerBar.setMax(4.5f);
        countBar.setMax(31);

        findViewById(R.id.btn_rent).setOnClickListener(this::onRentClick);

        // bindCabinet runs only after this succeeds, so none of the intent cabinet's data appears
        // until the first response arrives.
        refreshCabinet();
    }

    private void onRentClick(View v) {
        rentCabinet();
    }

    private void showLoading() {
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }
}
