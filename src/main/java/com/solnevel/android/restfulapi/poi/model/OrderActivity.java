/*
 * Data model for an activity attached to an order, where an integer type decides which part of the
 * nested Properties must be present. isValid enforces that pairing, while Properties accepts
 * anything.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.voucher.model.Voucher;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class OrderActivity extends DataModel {
    private static final long serialVersionUID = 7605938535789923730L;

    /**
     * Only 1, 2 and 3 can pass isValid, and any other value makes the activity invalid.
     */
    private int type;
    private Properties properties;

    @Override
    public boolean isValid() {
        // Type 1 needs a voucher, type 2 a draw activity, and type 3 only non-null properties. For
        // example, type 2 with a voucher but no draw activity returns false, and the point count
        // is never checked.
        return properties != null && ((type == 1 && properties.getVoucher() != null) || (type == 2 && properties.getDrawActivity() != null) || (type == 3));
    }

    public OrderActivity(int type, Properties properties) {
        this.type = type;
        this.properties = properties;
    }

    @Data
    @NoArgsConstructor
    public static class Properties extends DataModel {
        private static final long serialVersionUID = 7998438077742311102L;

        private Voucher voucher;
        private DrawActivity drawActivity;
        /**
         * A plain int, so an unset value reads as zero.
         */
        private int point;

        public Properties(Voucher voucher, DrawActivity drawActivity, int point) {
            this.voucher = voucher;
            this.drawActivity = drawActivity;
            this.point = point;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
