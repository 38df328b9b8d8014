/*
 * Serializable type with no fields, so an instance carries only its type.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import java.io.Serializable;

public class FinishPaymentPageEvent implements Serializable {
    private static final long serialVersionUID = -2294868112740678076L;
}
