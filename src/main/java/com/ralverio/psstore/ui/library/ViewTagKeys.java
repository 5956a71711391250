/*
 * Appends ".convertView" to the given tag; a null tag becomes "null.convertView".
 */
package com.ralverio.psstore.ui.library;

final class ViewTagKeys
{

	public static String convertViewTag(String viewtag)
	{
		return (new StringBuilder(String.valueOf(viewtag))).append(".convertView").toString();
	}
}
