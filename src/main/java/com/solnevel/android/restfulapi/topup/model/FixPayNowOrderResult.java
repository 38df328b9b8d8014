/*
 * Holds a numeric status and a message, set only through the constructor and read through Lombok
 * getters.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class FixPayNowOrderResult extends DataModel{
    

    private static final long serialVersionUID = 7359434728896784707L;

    /**
     * Is 0 after the no-argument constructor, so that value cannot be told apart from a status
     * that was never set.
     */
    private int status;
    private String   msg;



    public FixPayNowOrderResult() {
	super();
    }
    public FixPayNowOrderResult(int status, String msg) {
	super();
	this.status = status;
	this.msg = msg;
    }
    

    @Override
    public boolean isValid() {
	return true;
    }


    
    
}
