/*
 * Wraps a single scan result string as a Serializable value.
 */
package com.solnevel.android.restfulapi.common.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Unlike the sibling models it does not extend DataModel, so it has no isValid, and equality
 * compares scanResult alone.
 */
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class ScanResult implements Serializable {

    private static final long serialVersionUID = -1894012813552798946L;

    private String scanResult;

    public String getScanResult() {
        return scanResult;
    }

}
