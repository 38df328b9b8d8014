package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** The body of an order preview request. */
@Data
@EqualsAndHashCode(callSuper = false)
public class PreviewOrderRequest extends DataModel {
    private static final long serialVersionUID = 1L;
}
