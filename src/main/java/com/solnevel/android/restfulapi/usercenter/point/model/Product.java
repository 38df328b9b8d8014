/*
 * Models a product with its variants, a descriptive Content and a RedeemedUser summary. Each
 * nested type extends DataModel and gets its accessors, equals, hashCode, toString and
 * constructors from Lombok. Because callSuper is false, equality compares only the fields declared
 * in each class and ignores any DataModel state.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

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
public class Product extends DataModel {

    private static final long serialVersionUID = -6333873408375218698L;

    private int id;
    private String title;
    private int status;
    private double createTime;
    private double updateTime;
    private List<Variant> variants;
    private Content content;
    private RedeemedUser redeemedUser;

    /**
     * Accepts every product without checking any field, so it will not catch missing data.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Written by hand, yet it returns the field itself, unlike Variant.getImgs. A caller that
     * edits this list therefore changes the Product's own list.
     */
    public List<Variant> getVariants() {
        return variants;
    }

    @Getter
    @EqualsAndHashCode(callSuper = false)
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Variant extends DataModel {

        private static final long serialVersionUID = -6159210047902700886L;

        /**
         * The all-args constructor takes its parameters in the declaration order below, so
         * reordering these fields changes its signature.
         */
        private int id;
        private double marketPrice;
        private int cost;
        private List<Image> imgs;
        private int amount;
        private String title;
        private int status;
        private int productId;
        private int productType;
        /**
         * Lombok generates isExpress() and isSelfFetching() for these boolean fields.
         */
        private boolean express;
        private boolean selfFetching;
        private int pointsReduction;

        @Override
        public boolean isValid() {
            return true;
        }

        public List<Image> getImgs() {
            return DataModel.unmodifiableList(imgs);
        }
    }

    @Getter
    @EqualsAndHashCode(callSuper = false)
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Content extends DataModel {

        private static final long serialVersionUID = 1741700045755132004L;

        private int id;
        private String content;
        private String condition;
        private String name;
        private String info;

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
