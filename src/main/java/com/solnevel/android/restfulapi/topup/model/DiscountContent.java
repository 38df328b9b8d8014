/*
 * Holds a named discount and its list of detail strings, read through Lombok getters and compared
 * field by field by Lombok's equals and hashCode.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class DiscountContent extends DataModel{
    
    private static final long serialVersionUID = 5002890546708062631L;
    
    String name;

    List<String> discountDetails;

    public DiscountContent() {
	super();
    }

    public DiscountContent(String name, List<String> discountDetails) {
	super();
	this.name = name;
	this.discountDetails = discountDetails;
    }
    
    /**
     * Always true, so even a null name or a null list never marks an instance invalid.
     */
    @Override
    public boolean isValid() {
	return true;
    }

}
