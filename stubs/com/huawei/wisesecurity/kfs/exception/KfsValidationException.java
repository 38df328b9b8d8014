// Stand-in for Huawei's KFS security kit (not served by the registries): the error its bean
// validation throws.
package com.huawei.wisesecurity.kfs.exception;

public class KfsValidationException extends Exception {
    public KfsValidationException(String message) {
        super(message);
    }
}
