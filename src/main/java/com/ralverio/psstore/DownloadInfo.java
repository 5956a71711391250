/*
 * Holds one DownloadManager row plus the stored update MD5.
 */
package com.ralverio.psstore;

import android.net.Uri;

final class DownloadInfo {
    public int status;
    public String title;
    public Uri localUri;
    public String mediaType;
    public String md5;
}
