/*
 * Mutable holder for one launch timestamp taken from System.currentTimeMillis.
 */
package com.ralverio.psstore.util;

final class StartTime
{
    public long millis;
}
