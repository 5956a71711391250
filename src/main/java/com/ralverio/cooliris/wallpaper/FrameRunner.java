/*
 * Runnable posted to the slideshow's Handler; each run draws one frame, and that frame reposts
 * this same runnable.
 */
package com.ralverio.cooliris.wallpaper;

final class FrameRunner implements Runnable {
    private Slideshow slideshow;

    FrameRunner(Slideshow slideshow) {
        this.slideshow = slideshow;
    }

    @Override
    public final void run() {
        slideshow.drawFrame();
    }
}
