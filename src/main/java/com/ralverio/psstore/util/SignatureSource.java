/*
 * Input for a signature check: validate first, then fetch the signed part and the signature part.
 */
package com.ralverio.psstore.util;

import java.io.IOException;

abstract class SignatureSource {

    public abstract void validate() throws SignatureFormatException;
    public abstract byte[] getSignedData() throws IOException;
    public abstract byte[] getSignatureBytes() throws IOException;
}
