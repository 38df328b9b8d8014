/*
 * A data-free event. It keeps Object equality, so no two instances compare equal.
 */
package com.solnevel.android.restfulapi.payment.event;

import java.io.Serializable;

public class PaymentSuccessEvent implements Serializable {

    private static final long serialVersionUID = 4297366609345164141L;

    public PaymentSuccessEvent(){
    }


}
