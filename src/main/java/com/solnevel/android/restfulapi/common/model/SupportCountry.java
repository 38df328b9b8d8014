/*
 * Describes one country entry with its name, icon, currency type and a list of bank NameValue
 * pairs. isValid always returns true.
 */
package com.solnevel.android.restfulapi.common.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class SupportCountry extends DataModel {

    private static final long serialVersionUID = -5237279214185112697L;

    private String countryName;
    private String icon;
    private String currencyType;
    private List<NameValue> supportBanks;

    @Override
    public boolean isValid() {
        return true;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getIcon() {
        return icon;
    }

    public List<NameValue> getSupportBanks() {
        // Returns the stored list itself, not through unmodifiableList as Options does, so a
        // caller's changes to it reach this object.
        return supportBanks;
    }

}
