/*
 * Price list for one aircon type and service pair, with one nested Price entry per unit count.
 * AirconConfig.findPrice matches type and service first, then the number.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

public @Data
class AirconServicePriceTable extends DataModel {

    private static final long serialVersionUID = -5519892117211916820L;
    private int type;//air condition type
    private int service;//air condition service
    /**
     * When this is null or empty, findPrice skips this table.
     */
    private List<Price> prices;

    public AirconServicePriceTable() {
    }

    public AirconServicePriceTable(int type, int service, List<Price> prices) {
        this.type = type;
        this.service = service;
        this.prices = prices;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Static nested class, so Price entries can be created without an enclosing table instance.
     */
    public static @Data
    class Price extends DataModel {

        private static final long serialVersionUID = -1119601024076255472L;
        /**
         * Compared with == against the requested unit count, so each count should appear once per
         * table.
         */
        private int number;
        private double price;

        public Price() {
        }

        public Price(int number, double price) {
            this.number = number;
            this.price = price;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
