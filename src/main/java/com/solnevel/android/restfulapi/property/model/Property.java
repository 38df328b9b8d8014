package com.solnevel.android.restfulapi.property.model;

/**
 * A property listing as the listing service sends and takes it (PropertyApiRx). The listing
 * screens are not in this tree, so no caller reads a field of it.
 */
public class Property extends SimpleDataModel {

    private static final long serialVersionUID = 1L;
}
