/*
 * Shows a country name with its dialing code as one label, holds the selected Country, and opens
 * the country selection screen when tapped. The view starts with a built-in default country.
 * updateCountry and setCountry change only the held data and never the label, so callers must also
 * call setDisplayText to show new values. disable hides the arrow and turns taps into no-ops, and
 * nothing here turns that back.
 */
package com.solnevel.android.usercenter.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.core.countryselection.ActivityUserCountrySelection;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.lottery.R;

import app.util.AppUtils;

public class CountryCodeItemView extends ConstraintLayout implements View.OnClickListener {

    private TextView label;
    private ImageView icon;
    private Country country;
    private Context context;
    private boolean disabled;

    public CountryCodeItemView (Context context, AttributeSet attrs) {
        super (context, attrs);
        init (context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View root = inflateLayout (context);
        this.context = context;
        label = root.findViewById (R.id.countryCodeText);
        icon = root.findViewById (R.id.countryCodeArrow);
        // A fixed id and code with a localized name, displayed right away so the label shows a
        // country before any selection arrives.
        country = new Country (189, "65", getResources().getString(R.string.defaultCountryName));
        setDisplayText (country.getName(), country.getTelCode());
        setOnClickListener (this);
    }

    public View inflateLayout(Context context) {
        return inflate (context, R.layout.viewCountryCodeItem, this);
    }

    /**
     * Mutates the held Country in place, so an object earlier passed to setCountry changes too;
     * the label keeps its old text until setDisplayText runs.
     */
    public void updateCountry (int countryId, String countryCode, String countryName) {
        country.setId(countryId);
        country.setTelCode(countryCode);
        country.setName(countryName);
    }

    public void disable () {
        icon.setVisibility(GONE);
        disabled = true;
    }

    /**
     * Formats as name, a space, then the code after a plus in parentheses, e.g. name "X" and code
     * "65" give "X (+65)".
     */
    public void setDisplayText (String name, String code) {
        StringBuffer sb = new StringBuffer();
        sb.append (name);
        sb.append (" (+");
        sb.append (code);
        sb.append (")");
        label.setText (sb.toString());
    }

    public void setCountry (Country c) {
        country = c;
    }

    public Country getCountry () {
        return country;
    }

    public String getCountryCode () {
        return country.getTelCode();
    }

    public Integer getCountryCodeId () {
        return country.getId();
    }

    /**
     * Joins id, dialing code and name with pipes, e.g. the default country gives "189|65|"
     * followed by the localized name.
     */
    public String getCountryData () {
        StringBuffer sb = new StringBuffer();
        sb.append (country.getId());
        sb.append("|");
        sb.append (country.getTelCode());
        sb.append ("|");
        sb.append (country.getName());
        return sb.toString();
    }

    @Override
    public void onClick (View v) {
        // Disabled views ignore taps. The keyboard is hidden before the selection screen opens
        // with request code 111, and nothing happens when no Activity is found for the view.
        if (disabled)
            return;
        Activity act = AppUtils.activityOf (v);
        if (act != null) {
            AppUtils.hideKeyboard (act);
            ActivityUserCountrySelection.start (act, false, 111);
        }
    }

}
