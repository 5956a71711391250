/*
 * Keeps one runner per Android Context in a static map, each owning a started background
 * HandlerThread, a Handler on that thread's looper and a media component built from the context.
 * Construction registers the instance and, while the shared density is still 0, records the
 * display density. getInstance looks up the runner for a context, and release tears down the media
 * component, quits the thread and unregisters. pause and resume only toggle a flag, and pause also
 * calls a static method on the media class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;

import com.ralverio.cooliris.media.cy;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Per-context holder of a background handler thread and the media component.
 */
public final class ContextRunner {

    public static final TimeZone defaultTimeZone = TimeZone.getDefault();
    public static float density = 0;
    /**
     * Keyed by context; release() removes the key, so getInstance then returns null.
     */
    private static final HashMap instances = new HashMap();
    private final HandlerThread handlerThread = new HandlerThread("AppHandlerThread");
    private final Handler handler;
    private final Context context;
    private cy mediaManager = null;
    private boolean paused = false;

    public ContextRunner(Context context) {
        instances.put(context, this); // Register the instance under its context.
        this.context = context;
        // The cast requires the context to be an Activity whenever density is still 0; later
        // instances reuse the stored value.
        if (density == 0) {
            final DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
        }

        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that is not alive.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        mediaManager = new cy(this.context);
    }

    public final static ContextRunner getInstance(Context context) {
        return (ContextRunner) instances.get(context);
    }

    /**
     * The handler thread is stopped here.
     */
    public final void release() {
        mediaManager.b();
        handlerThread.quit();
        // Removing the key last means getInstance keeps returning this runner until its thread has
        // been told to quit.
        instances.remove(context);
    }

    public final Handler getHandler() {
        return handler;
    }

    public final cy getMediaManager() {
        return mediaManager;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void resume() {
        paused = false;
    }

    public final void pause() {
        cy.a();
        paused = true;
    }
}
