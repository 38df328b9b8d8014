/*
 * Supplies the country list for the shared country-selection screen: start opens the base activity
 * with this subclass, and loadCountries picks either the nationality dictionary or the country
 * dictionary from the login service, depending on the flag.
 */
package com.solnevel.android.usercenter.activity;

import android.app.Activity;

import com.solnevel.android.core.countryselection.BaseCountrySelectionActivity;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;

import java.util.List;

import network.ServiceFactory;

import vg.k_2;

public class ActivityCountrySelection extends BaseCountrySelectionActivity {

    public static void start(Activity context, boolean nationality, int requestCode) {
        BaseCountrySelectionActivity.start(context, ActivityCountrySelection.class, nationality, requestCode);
    }

    @Override
    protected k_2<List<CountryDict>> loadCountries(boolean nationality) {
        if (nationality) {
            return ServiceFactory.create(LoginApiRx.class).getNationalityDict();
        } else {
            return ServiceFactory.create(LoginApiRx.class).getCountryDict();
        }
    }
}
