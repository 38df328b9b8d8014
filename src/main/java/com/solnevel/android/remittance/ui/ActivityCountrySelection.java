/*
 * Country picker for remittance. launch starts the shared selection screen with this class and
 * passes countryOnly and the request code through. The base class gets its country list from
 * createCountriesSingle, which maps the remittance options response to its country list. Delayed
 * ads are turned off for this screen.
 */
package com.solnevel.android.remittance.ui;

import android.app.Activity;

import app.network.ApiClient;

import com.solnevel.android.core.countryselection.BaseActivityCountrySelection;
import com.solnevel.android.restfulapi.common.model.Options;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;

import java.util.List;

import io.reactivex.Observable;

public class ActivityCountrySelection extends BaseActivityCountrySelection {

    public static void launch(Activity context, boolean countryOnly, int requestCode) {
        BaseActivityCountrySelection.start(context, ActivityCountrySelection.class, countryOnly, requestCode);
    }

    @Override
    protected Observable<List<CountryDict>> createCountriesSingle(boolean countryOnly) {
        return ApiClient.getService(TopUpApi.class)
                .getRemittanceOptions()
                .map(Options::getCountries);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

}
