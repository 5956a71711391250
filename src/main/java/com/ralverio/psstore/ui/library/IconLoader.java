/*
 * Loads title icons either synchronously or through a queue of background tasks. Callers enqueue
 * an IconRequest on a process-wide instance, and processQueue starts a new IconLoadTask only while
 * fewer than five are unfinished; each task calls processQueue again when it delivers. Every
 * decode goes through decodeIcon, which reads the icon from the download path or from the title's
 * app-info file, scales it, and falls back to the bundled loading or missing drawables. Decoding
 * and getInstance share the IconLoader class lock, so only one decode runs at a time.
 */
package com.ralverio.psstore.ui.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.ralverio.psm.util.PsmMetaDataParser;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class IconLoader {
    private static final String TAG = IconLoader.class.getSimpleName();
    /**
     * Wraps back to 0 after Integer.MAX_VALUE and is used only to number tasks.
     */
    private static int counter = 0;
    private static IconLoader instance;
    Context context;
    /**
     * Tasks that have been started and not yet pruned; processQueue removes an entry only once its
     * status is FINISHED.
     */
    private List pending;
    /**
     * Requests waiting for a free task slot, taken first in, first out.
     */
    private LinkedBlockingQueue queue;

    private IconLoader(Context c) {
        this.queue = new LinkedBlockingQueue();
        this.pending = Collections.synchronizedList(new ArrayList());
        this.context = c.getApplicationContext();
    }

    /**
     * Decodes on the calling thread and returns the bitmap without using the queue or any
     * callback.
     */
    public static Bitmap loadBitmap(Context context, IconRequest request) {
        return decodeIcon(context, request);
    }

    public static Bitmap loadBitmap(Context context, String contentId, PsmMetaDataParser.IconType iconType, int size) {
        return decodeIcon(context, new IconRequest(null, contentId, iconType, size));
    }

    /**
     * Uses the 256x256 icon type; a size of -1 keeps the decoded size, and any other value gives a
     * square of that size.
     */
    public static Bitmap loadBitmap(Context context, String contentId, int size) {
        return decodeIcon(context, new IconRequest((IconCallback) null, contentId, PsmMetaDataParser.IconType.SIZE_256x256, size));
    }

    /**
     * A size of -1 returns the bitmap untouched. Any other size stretches it to a square, so 128
     * gives 128x128 whatever the aspect ratio, and the source is recycled when a new bitmap was
     * made.
     */
    private static Bitmap scaleBitmap(IconRequest request, Bitmap bitmap) {
        if (request.size != -1) {
            Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, request.size, request.size, true);
            String message = "new bmp:" + scaledBmp.getWidth() + "-" + scaledBmp.getHeight();
            Logger.markStep();
            if (scaledBmp != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaledBmp;
        }
        return bitmap;
    }

    public static PsmMetaDataParser.IconType defaultIconType() {
        return PsmMetaDataParser.IconType.SIZE_256x256;
    }

    private static synchronized IconLoader getInstance(Context context) {
        IconLoader iconLoader;
        synchronized (IconLoader.class) {
            if (instance == null) {
                instance = new IconLoader(context);
            }
            iconLoader = instance;
        }
        return iconLoader;
    }

    /**
     * Queues the request, then starts at most one task; if the pool is full, the request stays
     * queued for a later call.
     */
    public static void enqueue(Context context, String contentId, PsmMetaDataParser.IconType iconType, int size, IconCallback iconCallback) {
        IconLoader loader = getInstance(context);
        loader.queue.offer(new IconRequest(iconCallback, contentId, iconType, size));
        loader.processQueue();
    }

    private static Bitmap decodeIcon(Context context, IconRequest request) {
        Bitmap decodeFile;
        // This class lock serialises every decode, including synchronous loadBitmap calls, and
        // getInstance waits on the same lock.
        synchronized (IconLoader.class) {
            long startTime = System.currentTimeMillis();
            try {
                File appInfo = new File(LocalLibraryUtils.getAppInfoPath(context, request.contentId));
                // Without an app-info file, the path from getDownloadDirPath is handed to
                // BitmapFactory; when that path is null or absent, or does not decode, the missing
                // icon is returned.
                if (!appInfo.exists()) {
                    String dirPath = DownloadFileUtil.getDownloadDirPath(context, request.contentId);
                    if (dirPath != null) {
                        File newAppInfo = new File(dirPath);
                        if (newAppInfo.exists()) {
                            request.path = newAppInfo.getPath();
                            try {
                                Bitmap bmp = BitmapFactory.decodeFile(newAppInfo.getPath());
                                if (bmp != null) {
                                    return scaleBitmap(request, bmp);
                                }
                            } catch (OutOfMemoryError e) {
                                Logger.markStep();
                                String message = "error:" + e.getClass().getSimpleName();
                                Logger.markStep();
                                return loadingIcon(context, request);
                            }
                        }
                    }
                    decodeFile = missingIcon(context, request);
                } else {
                    PsmMetaDataParser psmMetaDataParser = new PsmMetaDataParser();
                    int rc = psmMetaDataParser.parseIcon(LocalLibraryUtils.getAppInfoPath(context, request.contentId), request.iconType);
                    // A non-zero parser result means there is no usable icon of this type, so the
                    // missing icon is used.
                    if (rc != 0) {
                        String.format("error:%x", new Object[]{Integer.valueOf(rc)});
                        Logger.markStep();
                        decodeFile = missingIcon(context, request);
                    } else {
                        try {
                            byte[] data = psmMetaDataParser.getIconData();
                            request.path = appInfo.getAbsolutePath();
                            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                            if (bmp != null) {
                                decodeFile = scaleBitmap(request, bmp);
                            } else {
                                Logger.markStep();
                                decodeFile = missingIcon(context, request);
                            }
                        } catch (Throwable e2) {
                            Logger.markStep();
                            String message = "error:" + e2.getClass().getSimpleName();
                            Logger.markStep();
                            decodeFile = loadingIcon(context, request);
                        }
                    }
                }
            } finally {
                long elapsed = System.currentTimeMillis() - startTime;
                Logger.markStep();
            }
        }
        return decodeFile;
    }

    final void processQueue() {
        IconLoadTask next;
        ArrayList<IconLoadTask> arrayList = new ArrayList<>();
        Iterator it = this.pending.iterator();
        while (it.hasNext()) {
            next = (IconLoadTask) it.next();
            if (AsyncTask.Status.FINISHED.equals(next.getStatus())) {
                arrayList.add(next);
            }
        }
        this.pending.removeAll(arrayList);
        // Starts at most one new task per call, and counts pending only after finished tasks have
        // been pruned.
        if (this.pending.size() < 5 && this.queue.size() != 0) {
            if (counter == Integer.MAX_VALUE) {
                counter = 0;
            } else {
                counter++;
            }
            IconRequest request = (IconRequest) this.queue.poll();
            next = new IconLoadTask(this, counter, request);
            this.pending.add(next);
            next.execute();
        }
    }

    /**
     * Used when decoding throws; it points request.path at a marker naming the loading drawable.
     */
    private static Bitmap loadingIcon(Context context, IconRequest request) {
        request.path = "com.ralverio.psstore.R.drawable.loading_icon";
        return ((BitmapDrawable) context.getResources().getDrawable(R.drawable.loading_icon)).getBitmap();
    }

    /**
     * Used when no icon data exists or it does not decode; it resets request.path to the missing
     * marker.
     */
    private static Bitmap missingIcon(Context context, IconRequest request) {
        request.path = "com.ralverio.psstore.R.drawable.missing";
        return ((BitmapDrawable) context.getResources().getDrawable(R.drawable.missing)).getBitmap();
    }
}
