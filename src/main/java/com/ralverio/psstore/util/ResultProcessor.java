/*
 * Transforms a raw fetch result; HttpLoader.fetch returns what it yields.
 */
package com.ralverio.psstore.util;

public interface ResultProcessor {
    FetchResultBase process(FetchResultBase result);
}
