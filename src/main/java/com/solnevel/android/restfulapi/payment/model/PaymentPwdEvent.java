/*
 * Pairs an integer event code with an optional pin string, and accepts any content as valid.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaymentPwdEvent extends DataModel {

    private static final long serialVersionUID = -832011905104131227L;
    private int event;
    private String pin;

    /**
     * Leaves pin null; with Lombok's no-args and event-then-pin constructors, three constructors
     * exist in total.
     */
    public PaymentPwdEvent(int event) {
        this.event = event;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
