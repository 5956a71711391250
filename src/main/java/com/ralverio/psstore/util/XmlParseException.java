/*
 * Checked exception for certified device list content that breaks the expected format.
 */
package com.ralverio.psstore.util;

final class XmlParseException extends Exception
{
    private static final long serialVersionUID = 1L;
    
    public XmlParseException(String s)
    {
    	super(s);
    }
}
