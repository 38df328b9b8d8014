package com.solnevel.android.restfulapi.common.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The JSON error body of a failed call: an error code (also the dialog type) and a message for
 * the user.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class ErrorContent extends DataModel {

    private static final long serialVersionUID = 1L;

    private int code;
    private String message;
}
