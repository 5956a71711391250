/*
 * Reads a deviceTypeList document into DeviceEntry objects, one per device element. Each entry
 * pairs the parent deviceType's manufacturer attribute with the device's url attribute and its
 * text as the name. parse walks the top-level start tags until it finds deviceTypeList and hands
 * over to parseDeviceTypeList. Any structural error, or any XML or I/O exception, sets errorCode
 * and makes parse return null. Entries accumulate in one list per instance, so each document needs
 * a fresh parser.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import android.text.TextUtils;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.XmlUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class DeviceTypeXmlParser {
    private static final String tag = DeviceTypeXmlParser.class.getSimpleName();
    /**
     * Stays 0 on success; every failure path sets the same code, which callers read through
     * getErrorCode after a null result.
     */
    private int errorCode = 0;
    private List<DeviceEntry> devices = new ArrayList<>();

    public DeviceTypeXmlParser() {
    }

    private boolean parseDeviceTypeList(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (!XmlUtils.isStartTagNamed(parser, "deviceTypeList")) {
            Logger.markStep();
            this.errorCode = -2146955110;
            return false;
        }
        int nodeDepth = parser.getDepth();
        // Loops over the start tags that XmlUtils.advanceTo reports one level below
        // deviceTypeList; elements not named deviceType are stepped past by the next call at the
        // end of the loop.
        while (XmlUtils.advanceTo(parser, XmlPullParser.START_TAG, 1 + nodeDepth, nodeDepth)) {
            if ("deviceType".equals(parser.getName())) {
                if (!XmlUtils.isStartTagNamed(parser, "deviceType")) {
                    Logger.markStep();
                    this.errorCode = -2146955110;
                    return false;
                }
                // A missing manufacturer attribute gives null, which DeviceLinkCallback never
                // matches against this device.
                String manufacturerAttr = parser.getAttributeValue(null, "manufacturer");
                int typeDepth = parser.getDepth();
                while (XmlUtils.advanceTo(parser, XmlPullParser.START_TAG, 1 + typeDepth, typeDepth)) {
                    if ("device".equals(parser.getName())) {
                        if (!XmlUtils.isStartTagNamed(parser, "device")) {
                            Logger.markStep();
                            this.errorCode = -2146955110;
                            return false;
                        }
                        String urlAttr = parser.getAttributeValue(null, "url");
                        // One device without a url fails the whole document, and parse returns
                        // null instead of the entries already collected.
                        if (TextUtils.isEmpty(urlAttr)) {
                            this.errorCode = -2146955110;
                            return false;
                        }
                        String nameAttr = XmlUtils.readText(parser);
                        this.devices.add(new DeviceEntry(manufacturerAttr, nameAttr, urlAttr));
                        int startNodeDepth = parser.getDepth();
                        // Steps past any start tags still nested below the current depth after the
                        // text is read.
                        while (XmlUtils.advanceTo(parser, XmlPullParser.START_TAG, startNodeDepth + 1, startNodeDepth)) {
                            parser.next();
                        }
                    }
                    parser.next();
                }
            }
            parser.next();
        }
        return true;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final List<DeviceEntry> parse(byte[] bytes) {
        List<DeviceEntry> result = null;
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(stream, "utf-8");
            while (true) {
                // When the top level holds no deviceTypeList, the loop ends here and returns the
                // still-empty list, which leads to result 1 in DeviceLinkCallback.
                if (!XmlUtils.advanceTo(parser, XmlPullParser.START_TAG, 1, 0)) {
                    result = this.devices;
                    break;
                } else if (!"deviceTypeList".equals(parser.getName())) {
                    parser.next();
                } else if (!parseDeviceTypeList(parser)) {
                    return result;
                } else {
                    result = this.devices;
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            String tag = DeviceTypeXmlParser.tag;
            Object[] params = new Object[]{e.getMessage()};
            Logger.markStep();
            this.errorCode = -2146955110;
        } catch (IOException e) {
            String s = DeviceTypeXmlParser.tag;
            Object[] params = new Object[]{e.getMessage()};
            Logger.markStep();
            this.errorCode = -2146955110;
        }

        return result;
    }
}
