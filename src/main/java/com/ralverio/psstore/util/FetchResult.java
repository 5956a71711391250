/*
 * Concrete fetch result; passes zero as the base class's third argument.
 */
package com.ralverio.psstore.util;

final class FetchResult extends FetchResultBase {
    public FetchResult(int status, int statusCode, byte[] data) {
        super(status, statusCode, 0, data);
    }
}
