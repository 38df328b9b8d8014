/*
 * Read-only summary of a related merchant covering identity, rating, pricing, contact and category
 * data plus two boolean flags, all set through the thirteen-argument constructor in declaration
 * order.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Related merchant data
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class RelatedMerchant extends DataModel {
    private static final long serialVersionUID = -742997982224860921L;
    /**
     * Built empty, id becomes 0 and both flags false, while boxed reviewCount stays null.
     */
    int id;
    String name;
    String chineseName;
    String averageScore;
    Photo cover;
    String averagePrice;
    Integer reviewCount;
    Category category;
    String priPhone;
    String secPhone;
    String neighbourhood;
    boolean bestChoice;
    boolean certified;

    @Override
    public boolean isValid() {
        return true;
    }
}
