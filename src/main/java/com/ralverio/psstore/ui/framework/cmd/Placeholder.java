/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralverio.psstore.ui.framework.cmd;

public final class Placeholder
{

}
