/*
 * Holds the intent extra key under which launch timestamps travel.
 */
package com.ralverio.psstore.util;

interface LaunchExtras
{
    String EXTRA_STARTING_TIME = LaunchTracker.class.getName() + ".StartingTime";
}
