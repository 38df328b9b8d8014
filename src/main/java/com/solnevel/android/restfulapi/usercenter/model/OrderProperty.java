/*
 * Groups the optional detail blocks of an order, one per kind of business: mobile top-up,
 * remittance, home service, umbrella sharing and mart. A block is null when absent. Order reads
 * remittanceData and martData from here behind null checks.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.mart.model.MartData;

import lombok.Data;

@Data
public class OrderProperty extends DataModel {
    private static final long serialVersionUID = -4253902539269940263L;

    private MobileTopupData mobileTopupData;
    private RemittanceData remittanceData;
    private HomeserviceData homeserviceData;
    private OrderPropertyUmbrella umbrellaSharingData;
    private MartData martData;

    public OrderProperty() {

    }

    public OrderProperty(MobileTopupData mobileTopupData, RemittanceData remittanceData,
                         HomeserviceData homeserviceData, OrderPropertyUmbrella umbrellaSharingData, MartData martData) {
        this.mobileTopupData = mobileTopupData;
        this.remittanceData = remittanceData;
        this.homeserviceData = homeserviceData;
        this.umbrellaSharingData = umbrellaSharingData;
        this.martData = martData;
    }

    /**
     * Accepts every instance, even one whose blocks are all null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
