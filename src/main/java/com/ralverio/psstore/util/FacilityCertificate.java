package com.ralverio.psstore.util;

/**
 * Connection information of the SRT server kept in GlobalState; no caller reads its contents.
 */
public final class FacilityCertificate {
}
