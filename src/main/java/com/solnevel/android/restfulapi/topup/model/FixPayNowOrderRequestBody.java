/*
 * Carries two remark strings and an account name as one request body, read through Lombok getters.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class FixPayNowOrderRequestBody extends DataModel{
    

    private static final long serialVersionUID = -3004371999243436245L;

    private String   remark;
    private String   orderRemark;                   
    /**
     * Only this field has a Lombok setter, so after construction accountName can change while
     * remark and orderRemark keep the values the constructor gave them.
     */
    @Setter
    private String   accountName;



    public FixPayNowOrderRequestBody() {
	super();
    }
    public FixPayNowOrderRequestBody(String remark, String orderRemark, String accountName) {
	super();
	this.remark = remark;
	this.orderRemark = orderRemark;
	this.accountName = accountName;
    }
    

    @Override
    public boolean isValid() {
	// Accepts every instance, including one where all three strings are null.
	return true;
    }


    
    
}
