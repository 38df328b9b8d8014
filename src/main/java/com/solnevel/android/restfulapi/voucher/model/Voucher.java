/*
 * Data model for one voucher as decoded from the service, with Lombok generating getters,
 * equality, toString and both constructors. isValid implements the DataModel check. The status and
 * description getters are written by hand, so Lombok generates none for them, and both hand the
 * lists back through unmodifiableList. TypeDesc is a nested model holding a discount string.
 */
package com.solnevel.android.restfulapi.voucher.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Voucher extends DataModel {
    private static final long serialVersionUID = 7372262282037330337L;
    private Integer id;
    private Integer voucherInfoId;
    private String name;
    private List<Integer> status;
    private String failReason;
    private double minProductPrice;
    private int telCode;
    private String phoneNo;
    private int type;
    private TypeDesc typeDesc;
    private long end;
    private List<String> descriptions;
    private double reduceAmount;
    private double orderAmount;
    private int businessLine;
    private String businessLineName;
    private String discountDesc;
    private String scheme;

    @Override
    public boolean isValid() {
        // Valid only with a non-empty name and a status list that contains 1. For example, name
        // "A" with status [0, 1] passes, while status [0], a null status or an empty name fails.
        // The null check must stay before contains to avoid a NullPointerException.
        return !TextUtils.isEmpty(name) && status != null && status.contains(1);
    }

    /**
     * Callers receive the list through unmodifiableList, not the raw field.
     */
    public List<Integer> getStatus() {
        return unmodifiableList(status);
    }

    public List<String> getDescriptions() {
        return unmodifiableList(descriptions);
    }

    @Getter
    @EqualsAndHashCode
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TypeDesc extends DataModel {
        private static final long serialVersionUID = 3584292740815111626L;
        private String discount;

        @Override
        public boolean isValid() {
            // TypeDesc always reports valid, whatever discount holds, null included.
            return true;
        }
    }
}
