// Stand-in for Huawei's KFS security kit (not served by the registries): the symmetric cipher
// algorithms and the JCE transformation each one names. Callers rely on the order: UNKNOWN first,
// then the one that takes a plain IV, then the GCM one.
package com.huawei.wisesecurity.kfs.crypto.cipher;

public enum CipherAlg {
    UNKNOWN(""),
    AES_CBC("AES/CBC/PKCS5Padding"),
    AES_GCM("AES/GCM/NoPadding");

    private final String transformation;

    CipherAlg(String transformation) {
        this.transformation = transformation;
    }

    public String getTransformation() {
        return transformation;
    }

    /** The algorithm used for keys of the given kind: GCM for AES, UNKNOWN otherwise. */
    public static CipherAlg getPreferredAlg(String keyAlgorithm) {
        return "AES".equalsIgnoreCase(keyAlgorithm) ? AES_GCM : UNKNOWN;
    }
}
