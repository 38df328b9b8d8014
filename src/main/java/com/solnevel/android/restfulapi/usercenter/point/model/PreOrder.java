/*
 * Holds the data for one pre-order: a product Variant, a list of addresses, an Account and a
 * nested SelfFetchingAddress. Lombok generates the getters, equals, hashCode, toString and both
 * constructors from this class's own fields. The list getters are written by hand so that they go
 * through DataModel.unmodifiableList.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class PreOrder extends DataModel {

    private static final long serialVersionUID = -6932126428208457488L;

    private Product.Variant variant;
    private List<Address> addresses;
    private Account account;
    private SelfFetchingAddress selfFetchingAddress;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Lombok skips its own getter when a method with this name exists. Callers therefore get the
     * list through DataModel.unmodifiableList instead of the field itself.
     */
    public List<Address> getAddresses() {
        return DataModel.unmodifiableList(addresses);
    }

    @Getter
    @EqualsAndHashCode(callSuper = false)
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class SelfFetchingAddress extends DataModel {

        private static final long serialVersionUID = -15929266451619259L;

        private String address;
        private String businessHours;
        private List<String> contactNumbers;
        private double lat;
        private double lng;

        @Override
        public boolean isValid() {
            return true;
        }

        public List<String> getContactNumbers() {
            return DataModel.unmodifiableList(contactNumbers);
        }

        /**
         * Joins the numbers with ", ", so ["123", "456"] becomes "123, 456" and an empty list
         * gives "". It reads the raw field, so contactNumbers must be non-null.
         */
        public String getContactNumbersText() {
            return TextUtils.join(", ", contactNumbers);
        }
    }
}
