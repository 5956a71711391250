/*
 * Slideshow view that draws bitmaps from a BitmapSource onto its surface with a slow
 * zoom-and-drift and a crossfade between slides. A FrameRunner posted on the view's Handler calls
 * drawFrame, and each frame reposts it about 20 ms later while running is true. The surface
 * callbacks start and stop that loop and refit the crop rectangles when the size changes. Each
 * slide is shown alone for two seconds, then the next fades in over two more, after which it
 * becomes the current slide and the timer restarts.
 */
package com.ralverio.cooliris.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralverio.cooliris.media.PanVector;

public class Slideshow extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Static, so this paint and both motion vectors are shared by every Slideshow instance in the
     * process.
     */
    private static final Paint paint;
    private static final PanVector currentMotion;
    private static final PanVector nextMotion;
    /**
     * Created on the constructing thread, so frames run on that thread's Looper.
     */
    private final Handler handler = new Handler();
    private final Runnable frameRunnable = new FrameRunner(this);
    private BitmapSource dataSource;
    /**
     * Source crop and on-screen destination for the current and next slides; destinations start at
     * the surface size and grow each frame.
     */
    private Rect currentSrc;
    private RectF currentDst;
    private Rect nextSrc;
    private RectF nextDst;
    private Bitmap currentBitmap;
    private Bitmap nextBitmap;
    /**
     * Milliseconds since the current slide became current, built from capped time slices; above
     * 2000 the crossfade runs.
     */
    private long fadeElapsed;
    /**
     * Uptime of the previous frame; it starts at 0, so the first slice hits the 50 ms cap.
     */
    private long lastFrameTime;
    private boolean running = true;
    private int loadCount;

    static {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        currentMotion = new PanVector();
        nextMotion = new PanVector();
    }

    public Slideshow(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * This algorithm produces a rectangle that crops to fill and centers the
     * image on the screen, as though {@link ImageView.ScaleType#CENTER_CROP}
     * were specified.
     */
    private static Rect fitRect(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        Rect output = new Rect();
        // Despite its name this is the target's height/width ratio. Example: a 1000x500 source on
        // an 800x600 target gives ratio 0.75; 500 < 750, so the crop keeps full height and width
        // 666.67, giving (166, 0, 833, 500).
        float sourceRatio = (float) targetHeight / targetWidth;
        if (sourceHeight < sourceWidth * sourceRatio) {
            float scaleWidth = (sourceHeight / sourceRatio);
            output.set((int) (sourceWidth / 2 - scaleWidth / 2), 0, (int) (sourceWidth / 2 + scaleWidth / 2), sourceHeight);
        } else {
            // Source is taller than the target shape: keep full width and take a centred band of
            // height width*ratio.
            float scaleHeight = sourceWidth * sourceRatio;
            output.set(0, (int) (sourceHeight / 2 - scaleHeight / 2), sourceWidth, (int) (sourceHeight / 2 + scaleHeight / 2));
        }
        return output;
    }

    // Grows the destination rectangle over time, weighted by the motion's direction.
    private static void advanceMotion(RectF target, PanVector motion, long elapsedMillis) {
        // Grows the width by one fifteenth of itself per second; e.g. a 720-wide rectangle over a
        // 50 ms slice gains 2.4 px.
        float dx = elapsedMillis / 1000.0f * (target.width() / 15.0f);
        // Height grows in proportion, keeping the aspect ratio fixed.
        float dy = target.height() / target.width() * dx;
        // The motion fractions split each growth between opposite edges: with vertical 0.25 the
        // top moves up by a quarter of dy and the bottom down by three quarters, so the image
        // drifts while it zooms.
        target.top -= motion.vertical * dy;
        target.left -= motion.horizontal * dx;
        target.bottom += (1 - motion.vertical) * dy;
        target.right += (1 - motion.horizontal) * dx;
    }

    private Bitmap loadNextBitmap() {
        Bitmap nextBitmap = null;
        if (dataSource != null) {
            Context context = getContext();
            // Counts load attempts made while a source is set; a null source returns null without
            // counting.
            loadCount++;
            nextBitmap = dataSource.loadBitmap(context);
        }
        return nextBitmap;
    }

    /**
     * This represents a single frame of the slide's animation. For the last two seconds, this draws
     * the current slide as well as the next and transitions between them.
     */
    public final void drawFrame() {
        Canvas c = null;
        final SurfaceHolder holder = getHolder();
        final Rect surfaceFrame = holder.getSurfaceFrame();
        final Paint prePaint = paint;
        try {
            c = holder.lockCanvas();
            if (c != null) {
                long now = SystemClock.uptimeMillis();
                // A cap on the time slice we allow.
                final long maximumTimeSlice = 50;
                // The cap keeps a stall, such as the first frame or a resume after a pause, from
                // jumping the pan and fade forward; e.g. a 300 ms gap advances only 50 ms.
                long timeSlice = now - lastFrameTime;
                timeSlice = timeSlice > maximumTimeSlice ? maximumTimeSlice : timeSlice;
                fadeElapsed += timeSlice;
                lastFrameTime = now;
                final int width = surfaceFrame.width();
                final int height = surfaceFrame.height();
                // If we don't have the "current" bitmap, load it.
                if (currentBitmap == null) {
                    currentBitmap = loadNextBitmap();
                    if (currentBitmap != null) {
                        currentSrc = fitRect(currentBitmap.getWidth(), currentBitmap.getHeight(), width, height);
                        currentDst = new RectF();
                        currentDst.right = width;
                        currentDst.bottom = height;
                        // Two random fractions in [0, 1) choose how this slide's zoom is split
                        // between opposite edges.
                        currentMotion.set((float) Math.random(), (float) Math.random(), 0);
                    }
                }
                // If we don't have the "next" bitmap, load it or, if necessary, assign it to the "current" bitmap.
                if (nextBitmap == null) {
                    nextBitmap = loadNextBitmap();
                    if (nextBitmap == null) {
                        // When the source yields nothing, the current bitmap fades into itself
                        // with a fresh pan so the cycle keeps running.
                        nextBitmap = currentBitmap;
                    }
                    if (nextBitmap != null) {
                        nextSrc = fitRect(nextBitmap.getWidth(), nextBitmap.getHeight(), width, height);
                        nextDst = new RectF();
                        nextDst.right = width;
                        nextDst.bottom = height;
                        nextMotion.set((float) Math.random(), (float) Math.random(), 0);
                    }
                }
                // With no bitmap at all (no source, or every load failed) only the empty canvas is
                // posted.
                if (currentBitmap != null) {
                    if (fadeElapsed > 2000) {
                        // If we have exceeded the two seconds, fade between the current and next.
                        final float fadeProgress = (fadeElapsed - 2000L) / 2000.0f;
                        prePaint.setColorFilter(null);
                        c.drawBitmap(currentBitmap, currentSrc, currentDst, prePaint);
                        // fadeProgress runs from 0 to 1 across 2000 to 4000 ms; e.g. fadeElapsed
                        // 3000 gives 0.5.
                        if (fadeProgress < 1.0f) {
                            // DST_IN with a black colour of alpha 255*progress scales the bitmap's
                            // alpha, so the next slide is drawn at that opacity over the current
                            // one; at 0.5 the alpha is 127.
                            prePaint.setColorFilter(new PorterDuffColorFilter(Color.argb((int) (255 * fadeProgress), 0, 0, 0),
                                    PorterDuff.Mode.DST_IN));
                        }
                        c.drawBitmap(nextBitmap, nextSrc, nextDst, prePaint);
                        advanceMotion(nextDst, nextMotion, timeSlice);
                        // Once the transition is complete, set the parameters for the current canvas to the next one.
                        if (fadeProgress >= 1.0f) {
                            // The next slide keeps its already-advanced rectangle and motion;
                            // currentMotion is final, so values are copied, and clearing the next
                            // fields makes the following frame load a new slide.
                            currentSrc = nextSrc;
                            currentBitmap = nextBitmap;
                            currentDst = nextDst;
                            currentMotion.copyFrom(nextMotion);
                            nextBitmap = null;
                            nextSrc = null;
                            nextDst = null;
                            fadeElapsed = 0;
                        }
                    } else {
                        // Draw only the current image.
                        prePaint.setColorFilter(null);
                        c.drawBitmap(currentBitmap, currentSrc, currentDst, prePaint);
                    }
                    // Runs in both branches, so the current slide keeps zooming underneath the
                    // fade.
                    advanceMotion(currentDst, currentMotion, timeSlice);
                }
            }
        } finally {
            // Posts the current canvas to the foreground.
            if (c != null) {
                // Done in finally so the canvas lock is released even if drawing throws.
                holder.unlockCanvasAndPost(c);
            }
        }
        // Reposts the runnable on the handler to render the next frame.
        handler.removeCallbacks(frameRunnable);
        // Removing first leaves at most one pending frame even when a surface callback already
        // posted one; the 20 ms delay is added on top of the draw time.
        if (running) {
            handler.postDelayed(frameRunnable, 20);
        }
    }

    public void setDataSource(BitmapSource source) {
        dataSource = source;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Posts an immediate frame; drawFrame's own removeCallbacks then drops any duplicate
        // pending frame.
        handler.post(frameRunnable);
        // Refits crops to the new size and moves the destinations' right and bottom edges to it;
        // left and top keep their accumulated drift.
        if (currentBitmap != null) {
            currentSrc = fitRect(currentBitmap.getWidth(), currentBitmap.getHeight(), width, height);
            currentDst.right = width;
            currentDst.bottom = height;
        }
        if (nextBitmap != null) {
            nextSrc = fitRect(nextBitmap.getWidth(), nextBitmap.getHeight(), width, height);
            nextDst.right = width;
            nextDst.bottom = height;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Restarts the loop that surfaceDestroyed stops.
        running = true;
        handler.post(frameRunnable);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With running false, any frame that still runs will not repost itself.
        running = false;
        handler.removeCallbacks(frameRunnable);
    }
}
