/*
 * Adapts SignatureVerifier to ByteArrayValidator, checking each byte array with the Context of the
 * AccountListTask that created it.
 */
package com.ralverio.psstore.util;

import unnamed.ByteArrayValidator;

final class CertificateVerifier implements ByteArrayValidator {
    final AccountListTask task;

    CertificateVerifier(final AccountListTask workTask) {
        task = workTask;
    }

    @Override
    public final boolean validate(final byte[] bytes) {
        return SignatureVerifier.verifyBytes(task.context, bytes);
    }
}
