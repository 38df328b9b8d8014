/*
 * Describes one ordered item: a nested Variant with title and image, plus variant id, address id,
 * quantity, remark and delivery option. Lombok gives getters for all of them and setters for every
 * field except variant, which has none.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class OrderItem extends DataModel {

    private static final long serialVersionUID = 7380455018595145676L;

    private Variant variant;

    @Setter
    private Integer variantId;

    @Setter
    private Integer addressId;

    @Setter
    private Integer quantity;

    @Setter
    private String remark;

    /**
     * Being a primitive int, this starts at 0 after the no-args constructor, while the Integer
     * fields start as null.
     */
    @Setter
    private int deliveryOption;

    @Override
    public boolean isValid() {
        return true;
    }


    /**
     * Nested serializable model for a variant's title and image, with the same Lombok members as
     * its outer class; its isValid likewise accepts every instance.
     */
    @Getter
    @ToString
    @EqualsAndHashCode(callSuper = false)
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Variant extends DataModel {

        private static final long serialVersionUID = 503734433174584579L;

        private String title;

        private Image img;

        @Override
        public boolean isValid() {
            return true;
        }

    }

}
