/*
 * Checked exception for device-list content with missing attributes, bad numbers or unexpected
 * tags.
 */
package com.ralverio.psstore.util;

final class XmlParseException2 extends Exception {
    private static final long serialVersionUID = 1L;

    public XmlParseException2(String msg) {
        super(msg);
    }
}
