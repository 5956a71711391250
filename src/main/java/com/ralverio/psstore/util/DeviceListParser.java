/*
 * Reads a device-list XML file into CatalogHandler objects, one per device element. parse walks
 * the top-level events and hands each start tag to parseDeviceTypeList. That method requires a
 * deviceTypeList containing deviceType elements with name and nsx attributes, each holding device
 * elements with a brand attribute, optional integer version bounds and non-empty text. All
 * navigation goes through one XmlEventCursor, so the parser and the cursor's snapshot stay in
 * step. Structural problems raise XmlParseException2, and malformed XML raises
 * XmlPullParserException; the list is read with getDevices after parse returns.
 */
package com.ralverio.psstore.util;

import android.text.TextUtils;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class DeviceListParser {

    private static final String TAG = DeviceListParser.class.getSimpleName();
    /**
     * Accumulates across every deviceTypeList in the file.
     */
    private final ArrayList devices = new ArrayList();
    /**
     * Copied into each CatalogHandler built here.
     */
    private final boolean testMode;

    DeviceListParser(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Turns a non-numeric value into XmlParseException2, so callers handle one exception type for
     * bad content. For example, "21" gives 21 and "abc" throws.
     */
    private static int parseIntAttribute(String attr) throws
            XmlParseException2 {
        int value;
        try {
            value = Integer.parseInt(attr);
        } catch (NumberFormatException ex) {
            throw new XmlParseException2("Attribute is invalid number.");
        }

        return value;
    }

    private void parseDeviceTypeList(XmlEventCursor xml)
            throws XmlParseException2,
            IOException,
            XmlPullParserException {
        // Called with the cursor on a start tag. Any name other than deviceTypeList makes require
        // throw XmlPullParserException.
        xml.requireStartTag("deviceTypeList");

        boolean reachedEnd = false;

        while (!reachedEnd) {
            // Event types follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG. Whitespace text between tags is skipped by nextNonText.
            XmlEvent2 event = xml.nextNonText();
            switch (event.type) {
            case 2:
                // Every child start tag must be deviceType, and its name and nsx are shared by all
                // device entries inside it.
                xml.requireStartTag("deviceType");
                String name = xml.getAttributeValue("name");
                String nsx = xml.getAttributeValue("nsx");
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(nsx)) {
                	Object[] _arr = new Object[2];
                	_arr[0] = name;
                	_arr[1] = nsx;
                	Logger.markStep();
                    throw new XmlParseException2(String.format("Some mandatory attribute of '%s' element is empty.",
                                "deviceType"));
                }

                boolean deviceTypeEnd = false;
                while (!deviceTypeEnd) {
                    XmlEvent2 childEvent = xml.nextNonText();
                    if (childEvent.type == 2) {
                        xml.requireStartTag("device");
                        String brand = xml.getAttributeValue("brand");
                        String minOsVer = xml.getAttributeValue("minOsVer");
                        String maxOsVer = xml.getAttributeValue("maxOsVer");
                        if (TextUtils.isEmpty(brand)) {
                        	Object[] _arr = new Object[3];
                        	_arr[0] = brand;
                        	_arr[1] = minOsVer;
                        	_arr[2] = maxOsVer;
                        	Logger.markStep();
                            throw new XmlParseException2(String.format("Some mandatory attribute of '%s' element is empty.",
                                        "device"));
                        }

                        // next() is used rather than nextNonText, so the element's text must be
                        // the very next event.
                        XmlEvent2 textEvent = xml.next();
                        String content = textEvent.text;
                        if (TextUtils.isEmpty(content)) {
                            throw new XmlParseException2(String.format("Content of '%s' element is empty.",
                                        "device"));
                        }

                        // An absent or empty bound stays -1, which the downloader's matching
                        // treats as no limit.
                        int minOsVerInt = -1;
                        int maxOsVerInt = -1;
                        if (!TextUtils.isEmpty(minOsVer)) {
                            minOsVerInt = parseIntAttribute(minOsVer);
                        }

                        if (!TextUtils.isEmpty(maxOsVer)) {
                            maxOsVerInt = parseIntAttribute(maxOsVer);
                        }

                        CatalogHandler device = new CatalogHandler(name, nsx,
                                brand, content, minOsVerInt, maxOsVerInt,
                                testMode);
                        devices.add(device);

                        // After the text only the matching end tag may follow, so a device element
                        // with child elements is rejected.
                        XmlEvent2 deviceEnd = xml.next();
                        if (deviceEnd.type != 3 || !deviceEnd.text.equals("device")) {
                        	Logger.markStep();
                            throw new XmlParseException2("Unexpected event occured.");
                        }

                    } else if (childEvent.type == 3) {
                            if (childEvent.text.equals("deviceType")) {
                                deviceTypeEnd = true;
                            } else {
                            	Logger.markStep();
                                throw new XmlParseException2("Unknown end tag.");
                            }
                    } else if (childEvent.type == 1) {
                        // END_DOCUMENT inside a deviceType ends this loop quietly. The outer loop
                        // then sees END_DOCUMENT again, because the cursor stops advancing there,
                        // and ends too.
                        deviceTypeEnd = true;
                    } else {
                    	Logger.markStep();
                        throw new XmlParseException2("Unexpected event occured.");
                    }
                }
                break;
            case 3:
                if (event.text.equals("deviceTypeList")) {
                    reachedEnd = true;
                } else {
                	Logger.markStep();
                    throw new XmlParseException2("Unknown end tag.");
                }
                break;
            case 1:
                reachedEnd = true;
                break;
            default:
            	Logger.markStep();
                throw new XmlParseException2("Unexpected event occured.");
            }

        }
    }

    final List getDevices() {
        return this.devices;
    }

    /**
     * Opens the file as UTF-8 and loops until END_DOCUMENT, returning true whenever no exception
     * was thrown. The stream is closed on every path.
     */
    final boolean parse(File xmlFileName) throws XmlParseException2,
            IOException,
            XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        BufferedInputStream in = null;

        try {
            in = new BufferedInputStream(new FileInputStream(xmlFileName));
            parser.setInput(in, "UTF-8");

            XmlEventCursor xml = new XmlEventCursor(parser);
            XmlEvent2 event = xml.getCurrentEvent();
            boolean end = false;
            while (!end) {
                // START_DOCUMENT (0), TEXT and stray END_TAG events are skipped. Each start tag at
                // this level goes to parseDeviceTypeList, which returns with the cursor on its
                // closing tag, so next() moves past it.
                switch (event.type) {
                case 1:
                    end = true;
                    break;
                case 2:
                    parseDeviceTypeList(xml);
                    event = xml.next();
                    break;
                case 0:
                case XmlPullParser.TEXT:
                case 3:
                	event = xml.next();
                }
            }
        } finally {
            if (null != in) {
            	try {
					in.close();
				} catch (IOException ex) {
					// ignore
				}
            }
        }

        return true;
    }
}
