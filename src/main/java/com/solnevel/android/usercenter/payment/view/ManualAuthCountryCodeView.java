/*
 * Replaces the country-code item's layout with manual_auth_country_code_view by overriding the
 * parent view's inflateLayout hook, so the base class's behavior then runs on these inflated
 * children.
 */
package com.solnevel.android.usercenter.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solnevel.android.usercenter.login.view.CountryCodeItemView;
import com.solnevel.lottery.R;

public class ManualAuthCountryCodeView extends CountryCodeItemView {
    public ManualAuthCountryCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout(Context context) {
        // With this view as root, the layout's children are attached to this view, and the
        // returned view is this view itself.
        return ViewGroup.inflate(context, R.layout.manual_auth_country_code_view, this);
    }
}
