/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralverio.psstore;

public final class ResourceHolder {
}
