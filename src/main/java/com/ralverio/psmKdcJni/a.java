package com.ralverio.psmKdcJni;

/**
 * Key pair filled in by the Psmkdc key fetch calls: a() is the key value, b() the key id. Both
 * stay 0 when the native call fails.
 */
public final class a {
    /** written by native code */
    private int keyValue;
    /** written by native code */
    private int keyId;

    /**
     * Both fields start at 0, and each stays 0 unless the native call writes it.
     */
    public a() {
        this.keyValue = 0;
        this.keyId = 0;
    }

    public final int a() {
        return keyValue;
    }

    public final int b() {
        return keyId;
    }
}
