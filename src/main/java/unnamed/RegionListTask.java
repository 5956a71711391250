/*
 * Loads a list of region names and URLs in the background and reports each outcome as a message
 * code to its handler. execute starts RegionDownloadRunnable on a new thread, which calls
 * fetchBytes or readFileBytes and then parseRegionXml. These methods fill the shared regions map
 * and post failure codes themselves. RegionResultHandler then reads the map on the handler's
 * thread and acts on success or failure.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PagedQuery;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RegionListTask extends BaseCommand {
    static final String TAG = RegionListTask.class.getSimpleName();
    static final String REGIONS = "regionList";
    static final String REGION = "region";
    static final String NAME = "name";
    static final String URL = "url";
    /**
     * Region name to URL, written by the worker thread while parsing and read by
     * RegionResultHandler after the success message.
     */
    Map regions = new HashMap();
    /**
     * Created along with the task, so messages are handled on the thread that constructs the task.
     */
    Handler handler = new RegionResultHandler(this);

    public RegionListTask(int commandId) {
        super(commandId);
    }

    @Override
    protected final int execute() {
        int result = 4;
        PagedQuery query = getMessageInfo();
        if (query == null) {
            result = 1;
        } else {
            if (query.region == null) {
                return 2;
            }
            switch (query.sortOrder.code) {
                case -2146955256:
                    new Thread(new RegionDownloadRunnable(this)).start();
                    break;
                default:
                    result = 2;
            }
        }
        return result;
    }

    /**
     * Performs an HTTP GET and returns the body only for status 200; each failure path shown sends
     * one failure code to the handler and returns null.
     */
    byte[] fetchBytes(Uri uri) {
        byte[] buffer = null;
        Logger.markStep();
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(uri.toString());
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            if (responseCode != 200) {
                Logger.markStep();
            }
            if (responseCode == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();
                // A 200 with no entity sends the same code as an I/O failure.
                if (httpEntity == null) {
                    Logger.markStep();
                    handler.sendEmptyMessage(-2146955168);
                } else {
                    try {
                        Logger.markStep();
                        buffer = EntityUtils.toByteArray(httpEntity);
                    } catch (IOException e) {
                        Logger.markStep();
                        Logger.markStep();
                        handler.sendEmptyMessage(-2146955169);
                    }
                }
            } else if (responseCode == 404) {
                // Status 404 gets its own code, 500 and above another (503 included), and any
                // other non-200 status a third.
                Logger.markStep();
                handler.sendEmptyMessage(-2146955171);
            } else if (responseCode >= 500) {
                Logger.markStep();
                handler.sendEmptyMessage(-2146955172);
            } else {
                Logger.markStep();
                handler.sendEmptyMessage(-2146955170);
            }
        } catch (ClientProtocolException e) {
            Logger.markStep();
            Logger.markStep();
            handler.sendEmptyMessage(-2146955173);
        } catch (IOException e) {
            Logger.markStep();
            Logger.markStep();
            handler.sendEmptyMessage(-2146955168);
        } finally {
            // The connection manager is shut down on every path, including after a failure
            // message.
            if (httpClient.getConnectionManager() != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return buffer;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks until read returns -1; a 2500-byte file
     * takes reads of 1024, 1024 and 452 bytes. A missing file sends the same code as an HTTP 404
     * and a read error the same code as a network I/O error; both return null.
     */
    byte[] readFileBytes(File datafile) {
        byte[] buffer = null;
        if (datafile.exists()) {
            BufferedInputStream bufferedInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(datafile));
                byteArrayOutputStream = new ByteArrayOutputStream(1024);
                int length;
                byte[] chunk = new byte[1024];
                while ((length=bufferedInputStream.read(chunk)) >= 0) {
                    byteArrayOutputStream.write(chunk, 0, length);
                }
                buffer = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                Logger.markStep();
                Logger.markStep();
                handler.sendEmptyMessage(-2146955168);
            } finally {
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            Logger.markStep();
            handler.sendEmptyMessage(-2146955171);
        }
        return buffer;
    }

    /**
     * Parses the buffer as UTF-8 XML and loops until the document ends or parseRegions returns
     * false. It returns false only when setInput or this loop's own next throws; failures caught
     * inside parseRegions end the loop but leave the result true.
     */
    boolean parseRegionXml(byte[] buffer) {
        boolean b = true;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(buffer));
            xmlPullParser.setInput(bufferedInputStream, "UTF-8");
            boolean lineException = true;
            while (lineException) {
                switch (xmlPullParser.next()) {
                case XmlPullParser.END_DOCUMENT:
                    lineException = false;
                    break;
                case XmlPullParser.START_TAG:
                    // parseRegions also returns false once the document has been read to its end
                    if (!parseRegions(xmlPullParser)) {
                        lineException = false;
                    }
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            Logger.markStep();
            b = false;
        } catch (IOException e) {
            Logger.markStep();
            b = false;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return b;
    }

    /**
     * Requires the current tag to be regionList, then hands every later start tag to parseRegion;
     * text and end tags are skipped. It stops at the end of the document or at the first region
     * without both attributes. For a regionList holding one region named US, regions gains one
     * entry from US to its url.
     */
    private boolean parseRegions(XmlPullParser xmlPullParser) {
        boolean b = true;
        try {
            xmlPullParser.require(XmlPullParser.START_TAG, null, REGIONS);
            while (b) {
                switch (xmlPullParser.next()) {
                case XmlPullParser.END_DOCUMENT:
                    b = false;
                    break;
                case XmlPullParser.START_TAG:
                    b = parseRegion(xmlPullParser);
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            Logger.markStep();
            b = false;
        } catch (IOException e) {
            Logger.markStep();
            b = false;
        }
        return b;
    }

    /**
     * Expects the parser on a region start tag; it does not advance the parser, so parseRegions
     * moves on to the next tag.
     */
    private boolean parseRegion(XmlPullParser xmlPullParser) {
        boolean b = true;
        try {
            xmlPullParser.require(XmlPullParser.START_TAG, null, REGION);
            String name = xmlPullParser.getAttributeValue(null, NAME);
            String url = xmlPullParser.getAttributeValue(null, URL);
            // Both attributes must be non-empty; a repeated name replaces the earlier URL.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                Logger.markStep();
                regions.put(name, url);
            } else {
                Logger.markStep();
                b = false;
            }
        } catch (XmlPullParserException e) {
            Logger.markStep();
            b = false;
        } catch (IOException e) {
            Logger.markStep();
            b = false;
        }
        return b;
    }
}
