package com.solnevel.android.restfulapi.transport.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

/**
 * The body of TransportationApi.queryCarsEstimate. The transport screens are not in this tree, so
 * no caller sets a field of it.
 */
public class CarsEstimateRequest extends DataModel {

    private static final long serialVersionUID = 1L;
}
