/*
 * Holds a referral code, a list of status values and an order amount, and validates them together.
 */
package com.solnevel.android.restfulapi.poi.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class ReferralCodeDetail extends DataModel {
    private static final long serialVersionUID = -7162624450218289732L;
    private String referralCode;
    private List<Integer> status;
    private double orderAmount;

    /**
     * True only when the code is non-null and non-empty, status is non-null and contains 1, and
     * orderAmount is positive; code "X1", status [0, 1] and amount 5.0 pass, amount 0.0 fails.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(referralCode) && status != null && status.contains(1) && orderAmount > 0;
    }
}
