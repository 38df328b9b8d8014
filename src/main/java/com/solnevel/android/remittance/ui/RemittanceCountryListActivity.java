/*
 * Lists the countries supported for one remittance type and hands the tapped country back to the
 * caller as an activity result. start launches the screen for a result and passes the type.
 * onCreate first shows any countries already cached in OptionsManager for that type. Only when
 * none are cached does it fetch remittance options from the network and query the cache again. A
 * multi-state view switches between loading, empty, error and content, and the error view's retry
 * button runs the fetch again.
 */
package com.solnevel.android.remittance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.OptionsManager;
import com.solnevel.android.restfulapi.common.model.SupportCountry;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.List;

import payment.ui.SupportCountryAdapter;

import app.icons.DimensionUtils;

import app.network.ApiClient;

public class RemittanceCountryListActivity extends BaseActivity {
    /**
     * Created in initViews. onCreate and loadCountries fill it, so initViews must run before
     * either touches it.
     */
    private SupportCountryAdapter adapter;

    private MultiStateView stateView;

    /**
     * Read from the intent in onCreate. The asynchronous onLoaded callback reads it again later to
     * filter the freshly loaded options.
     */
    private int remittanceType;

    private void initViews() {
        stateView = findViewById(R.id.multi_state_view);
        LoadingView loadingView = new LoadingView(this);
        stateView.setViewForState(loadingView, MultiStateView.STATE_LOADING);

        EmptyView emptyView = new EmptyView(this);
        stateView.setViewForState(emptyView, MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        // Retry goes through reload, which shows the loading state before fetching, so the error
        // view does not stay up during the new request.
        errorView.setRetryListener(this::reload);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);

        RecyclerView countryList = findViewById(R.id.country_list);
        countryList.setLayoutManager(new LinearLayoutManager(this));

        // Dividers use the theme divider color and are half a density-independent pixel thick.
        // They are drawn after the last row as well.
        DividerBuilder dividerBuilder =
                new DividerBuilder(this).color(ContextCompat.getColor(this, R.color.divider))
                        .size(DimensionUtils.dpToPx(this, 0.5f)).showLastDivider();

        dividerBuilder.build().addTo(countryList);

        adapter = new SupportCountryAdapter();
        adapter.setListener(this::onCountrySelected);
        countryList.setAdapter(adapter);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    /**
     * Used only by the error view's retry button.
     */
    private void reload() {
        showLoadingState();
        loadCountries();
    }

    /**
     * Returns the tapped country under "extra_support_country" with RESULT_OK and closes the
     * screen. The caller receives it with the request code it passed to start.
     */
    private void onCountrySelected(SupportCountry supportCountry) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extra_support_country", supportCountry);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * code is the request code that comes back to the caller's onActivityResult.
     */
    public static void start(Activity activity, int remittanceType, int code) {
        Intent intent = new Intent(activity, RemittanceCountryListActivity.class);
        intent.putExtra("EXTRA_REMITTANCE_TYPE", remittanceType);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance_country_list);
        // initViews has to run before the cache check below, because both branches use stateView
        // and adapter.
        initViews();

        // Get intent data
        Intent intent = getIntent();
        // When the extra is missing, type 2 is used.
        remittanceType = intent.getIntExtra("EXTRA_REMITTANCE_TYPE", 2);
        List<SupportCountry> supportCountries =
                OptionsManager.getInstance().getSupportCountriesByType(remittanceType);

        // A null or empty cached list both lead to a network load, so an empty cache alone never
        // produces the empty state.
        if (supportCountries != null && !supportCountries.isEmpty()) {
            showContentState();
            adapter.setCountries(supportCountries);
        } else {
            showLoadingState();
            loadCountries();
        }
    }

    /**
     * Loads remittance options into OptionsManager, then filters the refreshed cache by
     * remittanceType. An empty result shows the empty state, a non-empty result fills the list,
     * and a failure shows the error view.
     */
    private void loadCountries() {
        TopUpApi topUpService = ApiClient.getService(TopUpApi.class);
        disposeOnDestroy(OptionsManager.getInstance()
                .loadOptions(topUpService.getRemittanceOptions(), new OptionsManager.OptionsListener() {
                    @Override
                    public void onLoaded(OptionsManager manager) {
                        List<SupportCountry> countries = manager.getSupportCountriesByType(remittanceType);
                        // Here an empty list means the options loaded but this type has no
                        // countries, so the screen shows the empty view rather than the error
                        // view.
                        if (countries.isEmpty()) {
                            showEmptyState();
                        } else {
                            showContentState();
                            adapter.setCountries(countries);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showErrorState();
                    }
                }));
    }
    private void showContentState() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showEmptyState() {
        stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showErrorState() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoadingState() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }
}
