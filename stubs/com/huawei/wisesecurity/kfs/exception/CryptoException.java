// Stand-in for Huawei's KFS security kit (not served by the registries): the error its cipher
// helpers throw.
package com.huawei.wisesecurity.kfs.exception;

public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }
}
