package com.solnevel.android.base.app;

/**
 * Thrown when the mobile services check is used before MobileServiceAvailability.init ran.
 */
public class InvalidMobileServiceException extends IllegalStateException {

    public InvalidMobileServiceException() {
        super("MobileServiceAvailability.init has not been called.");
    }
}
