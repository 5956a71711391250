/*
 * Wraps one entitlement record (an identifier, a content URI and a raw byte payload) and derives
 * two results from the payload on demand: a signature check through SignatureVerifier, and a
 * PackageManifest parsed from the payload as XML. Each result is computed at most once per
 * instance and then served from a field. Separate done flags tell a cached false or null apart
 * from a result not yet computed. Parsing walks the start tags with a pull parser, checks each
 * known tag's nesting depth and required attributes, and fills a manifest that must pass isValid
 * before it is returned.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ContentStorage;

/**
 ***********************************************************************************************************************
 * Entitlement <br>
 ***********************************************************************************************************************
 */
public class Entitlement2 {

    private static final String LOG_TAG = Entitlement2.class.getSimpleName();

    private String entitlementId;

    private String contentUri;

    private byte[] data;

    private PackageManifest parsedManifest;

    /**
     * Set once getManifest has parsed the payload, even when parsing failed, so a null
     * parsedManifest is returned from then on without reparsing.
     */
    private boolean parseDone;

    private boolean verified;

    /**
     * Guards the cached verified value; it stays false when verify returns early on null data, so
     * that case is rechecked on every call.
     */
    private boolean verifyDone;

    /**
     * The constructor.
     *
     * @param argEntitlementId
     *            entitlementId
     * @param argContentUri
     *            contentUri
     * @param argData
     *            data
     */
    public Entitlement2(final String argEntitlementId, final String argContentUri,
            final byte[] argData) {
        this.entitlementId = argEntitlementId;
        this.contentUri = argContentUri;
        this.data = argData;
        this.verifyDone = false;
        this.parseDone = false;
    }

    /**
     * Returns null on any rejected element, read or XML error, or a manifest failing isValid; the
     * finally block closes the stream on every path, including the early return inside the loop.
     */
    private static PackageManifest parseManifest(final InputStream in) {
        PackageManifest manifest = new PackageManifest();

        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(in, "UTF-8");

            // Only start tags are handed to parseElement; text and end tags are skipped here, and
            // tags whose text is read with nextText leave the parser on their end tag, so next()
            // moves past it.
            for (int eventType = parser.getEventType();
                    eventType != XmlPullParser.END_DOCUMENT;
                    eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (!parseElement(parser, manifest)) {
                            // 解析错误
                            return null;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException ioEx) {
            // 解析错误
            Logger.logWarning(LOG_TAG, ioEx.getMessage());
            return null;
        } catch (XmlPullParserException ex) {
            // 解析错误
            Logger.logWarning(LOG_TAG, ex.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioEx) {
                    // nothing to do.
                }
            }
        }
        // Example: a package with a name and an apk but no device element parses without error yet
        // fails here, giving null.
        if (!manifest.isValid()) {
            return null;
        }
        return manifest;
    }

    /**
     * Depth rules: package at 1; deviceList, apk and zpakList at 2; device and zpak at 3. Only
     * depth is checked, not the parent tag, and unrecognised tags fall through and are accepted.
     */
    private static boolean parseElement(final XmlPullParser parser,
            final PackageManifest arg_manifest)
            throws IOException, XmlPullParserException {

        String tagName = parser.getName();

        if (tagName.equals("package")) {
            if (parser.getDepth() != 1) {
                // depth错误
                return false;
            }

            // The name attribute may be absent and store null; isValid rejects that case later
            // rather than here.
            String name = parser.getAttributeValue(null, "name");

            arg_manifest.setPackageName(name);

        } else if (tagName.equals("deviceList")) {
            if (parser.getDepth() != 2) {
                // depth错误
                return false;
            }

        } else if (tagName.equals("device")) {
            if (parser.getDepth() != 3) {
                // depth错误
                return false;
            }

            String deviceName = parser.nextText();
            if (TextUtils.isEmpty(deviceName)) {
                return false;
            }

            arg_manifest.addDevice(deviceName);
        } else if (tagName.equals("apk")) {
            if (parser.getDepth() != 2) {
                // depth错误
                return false;
            }

            // Example: an apk tag with version 3, md5 m, size 10 and text u yields a main
            // descriptor with version 3, size 10 and the resolved URI of u; a later apk tag
            // replaces an earlier one.
            String version = parser.getAttributeValue(null, "version");
            if (TextUtils.isEmpty(version)) {
                return false;
            }

            String md5 = parser.getAttributeValue(null, "md5");
            if (TextUtils.isEmpty(md5)) {
                return false;
            }

            String size = parser.getAttributeValue(null, "size");
            if (TextUtils.isEmpty(size)) {
                return false;
            }

            String apkUrl = parser.nextText();
            if (TextUtils.isEmpty(apkUrl)) {
                return false;
            }

            // Long.valueOf and Integer.valueOf throw NumberFormatException on a non-numeric size
            // or version, which turns into a rejected element.
            try {
                arg_manifest.setMainApk(new ApkDescriptor(md5, Long.valueOf(size).longValue(),
                        ContentStorage.resolveAbsoluteUri(Uri.parse(apkUrl)),
                        Integer.valueOf(version).intValue()));
            } catch (NumberFormatException numEx) {
                return false;
            }

        } else if (tagName.equals("zpakList")) {
            if (parser.getDepth() != 2) {
                // depth错误
                return false;
            }

        } else if (tagName.equals("zpak")) {
            if (parser.getDepth() != 3) {
                // depth错误
                return false;
            }

            String md5 = parser.getAttributeValue(null, "md5");
            if (TextUtils.isEmpty(md5)) {
                return false;
            }

            String size = parser.getAttributeValue(null, "size");
            if (TextUtils.isEmpty(size)) {
                return false;
            }

            String zpakUrl = parser.nextText();
            if (TextUtils.isEmpty(zpakUrl)) {
                return false;
            }

            try {
                // zpak entries use the three-argument constructor, so their version is -1; they
                // are appended in document order and are not needed for validity.
                arg_manifest.addZpak(new ApkDescriptor(md5, Long.valueOf(size).longValue(),
                        ContentStorage.resolveAbsoluteUri(Uri.parse(zpakUrl))));
            } catch (NumberFormatException numEx) {
                return false;
            }

        }

        return true;
    }

    /**
     * get method for entitlementId.
     *
     * @return the entitlementId
     */
    public final String getEntitlementId() {
        return entitlementId;
    }

    /**
     * Validity to Entitlement.
     *
     * @param context
     *            context
     * @return true: valid, false: Otherwise
     */
    public final boolean verify(final Context context) {
        if (this.verifyDone) {
            return this.verified;
        }
        if (this.data == null) {
            return false;
        }
        this.verified = SignatureVerifier.verifyBytes(context, this.data);
        this.verifyDone = true;
        return this.verified;
    }

    /**
     * get method for contentUri.
     *
     * @return the contentUri
     */
    public final String getContentUri() {
        return contentUri;
    }

    /**
     * get method for data.
     *
     * @return the data
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * get method for manifest.
     *
     * @return the manifest
     */
    public final PackageManifest getManifest() {
        // Lazy parse: the first call with non-null data parses and caches the result; null data
        // returns null without setting parseDone.
        if (this.parseDone) {
            return this.parsedManifest;
        }
        if (this.data == null) {
            return null;
        }
        // The stream wraps the held byte array directly, and parseManifest closes it.
        InputStream ins = new ByteArrayInputStream(data);
        this.parsedManifest = parseManifest(ins);
        this.parseDone = true;
        return this.parsedManifest;
    }

    /**
     * 文字列表现的取得.
     *
     * @return 文字列表现
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();

        buf.append("entitlementId=").append(entitlementId);
        buf.append(", URI=").append(contentUri);
        buf.append(", DataSize=");

        // Null data is reported as size 0; Verify and Parse print <unknown> until verify or
        // getManifest has run.
        if (data == null) {
            buf.append(0);
        } else {
            buf.append(data.length);
        }

        buf.append(", Verify=");
        if (verifyDone) {
            buf.append(verified);
        } else {
            buf.append("<unknown>");
        }

        buf.append(", Parse=");
        if (parseDone) {
            buf.append(parsedManifest);
        } else {
            buf.append("<unknown>");
        }

        return buf.toString();
    }
}
