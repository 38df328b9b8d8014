/*
 * Supplies the country list for a picker whose shared behaviour lives in
 * BaseActivityCountrySelection. This subclass only chooses which dictionary request to make, and
 * its static start hands launching to the base class with this class as the target.
 */
package com.solnevel.android.core.countryselection

import android.app.Activity
import app.network.ApiClient
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict
import io.reactivex.Observable

class ActivityUserCountrySelection : BaseActivityCountrySelection() {

    override fun createCountriesSingle(isCountryOnly: Boolean): Observable<List<CountryDict>> {
        // True requests the nationality dictionary and false the country dictionary, both from the
        // same LoginApiRx service.
        return if (isCountryOnly) {
            ApiClient.getService(LoginApiRx::class.java).nationalityDict
        } else {
            ApiClient.getService(LoginApiRx::class.java).countryDict
        }
    }

    companion object {

        @JvmStatic
        fun start(
            activity: Activity,
            isCountryOnly: Boolean,
            requestCode: Int
        ) {
            BaseActivityCountrySelection.start(
                activity,
                ActivityUserCountrySelection::class.java,
                isCountryOnly,
                requestCode
            )
        }

    }
}
