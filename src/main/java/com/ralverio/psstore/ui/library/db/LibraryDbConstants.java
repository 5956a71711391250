/*
 * Declares an empty final class with no members or behavior.
 */
package com.ralverio.psstore.ui.library.db;

public final class LibraryDbConstants
{
}
