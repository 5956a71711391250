/*
 * Declares an empty interface with no methods, usable as a type tag.
 */
package com.ralverio.psstore.ui.framework.cmd;

public abstract interface CommandMarker
{
}
