/*
 * Parses a version descriptor given as UTF-8 XML bytes into a VersionFile and reports failures
 * through an error code instead of exceptions. parse resets all state, finds the root element and
 * hands it to parseVersion. parseVersion reads the text of the contentId, appVersion,
 * runtimeVersion and packageSize children into fields. parse then builds the result only when all
 * four were found. The fields and error belong to the instance, so getError reflects the last
 * call.
 */
package com.ralverio.psstore.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class VersionFileParser
{
    /**
     * Stays 0 after a successful parse; otherwise it holds one of the negative codes set below.
     */
    private int error = 0;

    private String contentId = null;
    private String appVersion = null;
    private String runtimeVersion = null;
    private Long packageSize = null;

    public int getError()
    {
        return this.error;
    }

    public VersionFile parse(final byte[] fileData)
    {
        // Clearing first keeps a previous call's values from filling in for missing elements.
        this.error = 0;

        this.contentId = null;
        this.appVersion = null;
        this.runtimeVersion = null;
        this.packageSize = null;

        final ByteArrayInputStream fileStream = new ByteArrayInputStream(fileData);

        try
        {
            final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

            parser.setInput(fileStream, "utf-8");

            // The only start tag at depth 1 is the document's root, so this in effect checks the
            // root's name. A root other than version is stepped past, and the scan runs to the end
            // of the document with the fields still null.
            while (XmlUtils.advanceTo(parser, XmlPullParser.START_TAG, 1, 0))
            {
                final String name = parser.getName();

                if ("version".equals(name))
                {
                    if (this.parseVersion(parser))
                    {
                        break;
                    }

                    return null;
                }

                // Step off the current start tag, since advanceTo returns at once on an event that
                // already matches.
                parser.next();
            }

            // Example: a version element with no packageSize child passes parseVersion but fails
            // here, as does an empty contentId element, whose text reads as null.
            if ((this.contentId == null) || (this.appVersion == null) || (this.runtimeVersion == null) || (this.packageSize == null))
            {
                this.error = -2146955157;
                return null;
            }

            return new VersionFile(this.contentId, this.appVersion, this.runtimeVersion, this.packageSize.longValue());
        }
        catch (XmlPullParserException ex)
        {
            this.error = -2146955157;
        }
        catch (IOException ex)
        {
            this.error = -2146955158;
        }

        return null;
    }

    /**
     * Reads only direct children of the version element (depth startingDepth + 1) and stops at its
     * end tag. Unknown or deeper elements are skipped, and a repeated child overwrites the earlier
     * value.
     */
    private boolean parseVersion(final XmlPullParser parser) throws IOException, XmlPullParserException
    {
        if (XmlUtils.isStartTagNamed(parser, "version") == false)
        {
            this.error = -2146955157;
            return false;
        }

        final int startingDepth = parser.getDepth();

        while (XmlUtils.advanceTo(parser, XmlPullParser.START_TAG, startingDepth + 1, startingDepth))
        {
            final String name = parser.getName();

            if ("contentId".equals(name))
            {
                this.contentId = XmlUtils.readText(parser);
            }
            else if ("appVersion".equals(name))
            {
                this.appVersion = XmlUtils.readText(parser);
            }
            else if ("runtimeVersion".equals(name))
            {
                this.runtimeVersion = XmlUtils.readText(parser);
            }
            else if ("packageSize".equals(name))
            {
                // An empty element gives null text, which new Long rejects like any non-numeric
                // text such as 12ab; -5 parses but fails the sign check below.
                final String text = XmlUtils.readText(parser);

                try
                {
                    this.packageSize = new Long(text);
                }
                catch (NumberFormatException ex)
                {
                    this.error = -2146955157;
                    return false;
                }

                if (this.packageSize.longValue() < 0L)
                {
                    this.error = -2146955157;
                    return false;
                }
            }

            // Move past the child's start tag or text so the next search finds the following
            // sibling.
            parser.next();
        }

        return true;
    }

}
