/*
 * Cache entry pairing a softly held icon bitmap with the size and installed flag it was made for.
 */
package com.ralverio.psstore.ui.library;

import java.lang.ref.SoftReference;

final class CachedImage {
	public int size;
	public boolean installed;
	public SoftReference bitmapRef;

	CachedImage() {
	}
}
