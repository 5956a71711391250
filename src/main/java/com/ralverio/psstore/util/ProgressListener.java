package com.ralverio.psstore.util;

/**
 * Callback interface for reporting progress and checking whether the work
 * function has been cancelled.
 */
public interface ProgressListener {
    /**
     * @return true if the work function should quit processing.
     */
    abstract boolean isCancelled();

    /**
     * Sets the current progress level.
     * 
     * @param totalBytes total number of bytes processed so far.
     */
    abstract void setProgress(long totalBytes);
}
