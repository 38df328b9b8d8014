package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * One shipment of a mart shop's parcel: the carrier's tracking number and the page that tracks it.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class ShippingData extends DataModel {

    private static final long serialVersionUID = 1L;

    private String trackingNo;
    private String trackingUrl;
}
