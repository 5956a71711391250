/*
 * Reads a certified device list XML file into a list of CertifiedDevice entries, one per device
 * element. parse opens the file as UTF-8 and walks the top-level pull events through an
 * XmlEventReader. It hands the root start tag to parseDeviceTypeList, which requires a
 * deviceTypeList root holding deviceType elements, each holding device elements. Every device
 * takes the manufacturer of its enclosing deviceType and the fromCache flag given to the
 * constructor. Any structural or value problem ends parsing with an exception, and entries added
 * before it stay in the list, so read getDevices only after parse returns normally.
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

/**
 * Certified Device List Parser for {@link CertifiedDevice}.
 * @see XmlEventReader
 */
class CertifiedDeviceListParser
{
    private static final String TAG = CertifiedDeviceListParser.class.getSimpleName();
    /**
     * Filled by parseDeviceTypeList in document order; getDevices returns this same list object
     * rather than a copy.
     */
    private final ArrayList devices;
    private final boolean fromCache;

    CertifiedDeviceListParser(boolean fromCache)
    {
        this.devices = new ArrayList();
        this.fromCache = fromCache;
    }

    /**
     * Turns an optional OS version attribute into an int; a value such as "abc" or "9.0" makes
     * Integer.parseInt fail, and that failure is reported as an XmlParseException instead.
     */
    private static int parseIntAttribute(String attr) throws XmlParseException {
        try {
            return Integer.parseInt(attr);
        } catch (NumberFormatException ere) {
        }
        throw new XmlParseException("Attribute is invalid number.");
    }

    private void parseDeviceTypeList(
            XmlEventReader xmleventreader)
            throws XmlParseException, IOException,
            XmlPullParserException
    {
        boolean deviceTypeEnd = false;

        // The reader must be positioned on the root start tag; any other root name makes the pull
        // parser throw XmlPullParserException here.
        xmleventreader.requireStartTag("deviceTypeList");
        do
        {
            XmlEvent xmlevent = xmleventreader.nextNonTextEvent();
            // Event types follow XmlPullParser: 1 is END_DOCUMENT, 2 START_TAG and 3 END_TAG,
            // while TEXT (4), such as whitespace between elements, has already been skipped by
            // nextNonTextEvent.
            if(xmlevent.type == 2)
            {
                xmleventreader.requireStartTag("deviceType");
                String manufacturer = xmleventreader.getAttributeValue("manufacturer");
                // manufacturer is mandatory because it is copied into every device of this group;
                // a missing or empty value fails the whole file.
                if(TextUtils.isEmpty(manufacturer))
                {
                    Logger.markStep();
                    throw new XmlParseException(
                            String.format(
                                "Some mandatory attribute of '%s' element is empty.",
                                xmlevent.text));
                }
                boolean deiceEnd = false;
                // devices within the current deviceType
                do
                {
                    xmlevent = xmleventreader.nextNonTextEvent();

                    if(xmlevent.type == 2)
                    {
                        xmleventreader.requireStartTag("device");
                        CertifiedDevice device;
                        // Attributes must be read before advancing, since getAttributeValue
                        // returns null once the current event is no longer a start tag.
                        String brand          = xmleventreader.getAttributeValue("brand");
                        String minos          = xmleventreader.getAttributeValue("minOsVer");
                        String maxos          = xmleventreader.getAttributeValue("maxOsVer");
                        // -1 marks an absent bound, which the matching in UpdateHandler treats as
                        // no limit.
                        int minOsVersion = -1;
                        int maxOsVersion = -1;
                        // The model name is the text event directly after the start tag, so
                        // <device>X</device> yields X; the error message below still names the
                        // start tag because xmlevent has not been reassigned.
                        String device_model   = xmleventreader.nextEvent().text;
                        if(TextUtils.isEmpty(device_model))
                        {
                            throw new XmlParseException(
                                    String.format(
                                        "Content of '%s' element is empty.",
                                        xmlevent.text));
                        }
                        if(!TextUtils.isEmpty(minos))
                        {
                            minOsVersion = parseIntAttribute(minos);
                        }
                        if(!TextUtils.isEmpty(maxos))
                        {
                            maxOsVersion = parseIntAttribute(maxos);
                        }

                        device = new CertifiedDevice(manufacturer, brand, device_model, minOsVersion, maxOsVersion, fromCache);
                        devices.add(device);

                        // After the text, the very next event must be the closing device tag, so
                        // child elements or extra content inside a device are rejected.
                        xmlevent = xmleventreader.nextEvent();
                        if(xmlevent.type != 3 || !xmlevent.text.equals("device"))
                        {
                            Logger.markStep();
                            throw new XmlParseException("Unexpected event occured.");
                        }
                    } else
                    {
                        if(xmlevent.type == 3)
                        {
                            if(xmlevent.text.equals("deviceType"))
                            {
                                // Closing deviceType ends this group and returns to the outer loop
                                // to look for the next deviceType.
                                break;
                            }
                            Logger.markStep();
                            throw new XmlParseException("Unknown end tag.");
                        }
                        if(xmlevent.type != 1)
                        {
                            Logger.markStep();
                            throw new XmlParseException("Unexpected event occured.");
                        }
                        // End of document inside a group ends the inner loop; the outer loop then
                        // sees END_DOCUMENT again, because nextEvent does not move past it, and
                        // stops too.
                        deiceEnd = true;
                    }
                } while(!deiceEnd);
            } else
            {
                if(xmlevent.type == 3)
                {
                    if(xmlevent.text.equals("deviceTypeList"))
                    {
                        // Closing deviceTypeList ends the list, and parse resumes with the events
                        // after it.
                        break;
                    }
                    Logger.markStep();
                    throw new XmlParseException("Unknown end tag.");
                }
                if(xmlevent.type != 1)
                {
                    Logger.markStep();
                    throw new XmlParseException("Unexpected event occured.");
                }
                deviceTypeEnd = true;
            }
        } while(!deviceTypeEnd);
    }

    List<CertifiedDevice> getDevices()
    {
        return devices;
    }

    /**
     * Returns true whenever it returns normally; failures arrive only as the declared exceptions,
     * which the caller must catch.
     */
    final boolean parse(File file)
     throws XmlParseException, IOException, XmlPullParserException
    {
      XmlPullParser xmlpullparser = Xml.newPullParser();
      BufferedInputStream bis = null;
      try
      {
        bis = new BufferedInputStream(new FileInputStream(file));
        xmlpullparser.setInput(bis, "UTF-8");

        XmlEventReader xmleventreader = new XmlEventReader(xmlpullparser);

        boolean documentEnd = false;
        XmlEvent event = xmleventreader.getCurrentEvent();
        do
        {
          switch(event.type)
          {
          // The first start tag seen at this level is taken as the root, and parseDeviceTypeList
          // consumes everything up to its closing tag.
          case 2: // '\002'
            parseDeviceTypeList(xmleventreader);
            event = xmleventreader.nextEvent();
            break;

          // START_DOCUMENT, TEXT and stray END_TAG events are skipped.
          case 0: // '\0'
          case 4: // '\004'
          case 3: // '\003'
            event = xmleventreader.nextEvent();
            break;
          case 1: // '\001'
            documentEnd = true;
            break;
          }
        } while(!documentEnd);

       } finally {
         // Close errors are ignored so they cannot replace a parse exception or the result.
         if (bis != null){
        try {bis.close();} catch (IOException e) { /*Ignore*/}
        }
       }
      return true;
    }

}
