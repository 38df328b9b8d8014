package com.solnevel.android.restfulapi.property.model.rental;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

/**
 * A rental listing's detail as the listing service sends it (PropertyApiRx.getRentalDetail). No
 * caller in the build reads a field of it.
 */
public class RentalDetail extends SimpleDataModel {

    private static final long serialVersionUID = 1L;
}
