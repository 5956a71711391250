package com.zalsario.zsystem.jni;

import android.hardware.Camera;
import android.util.Log;

import com.zalsario.zsystem.jni.ZPlatformCamPreviewCallback.DataBufferState;

import java.util.Arrays;
import java.util.Vector;

/**
 * Rotates a fixed set of preview buffers between the camera, the ready slot and the reader. Each
 * index field is -1 while no buffer holds that role.
 */
final class CameraBufferPool {
	
	final ZPlatformCamPreviewCallback callback;
	/** Number of buffers in buffers array */
	private int										bufferCount;
	/** Camera Preview bytes data buffer size */
	private int										bufferSize;
	/** Camera Preview bytes data buffers array */
	private byte[][]								buffers;
	/** Index of buffer we will give to app */
	private int										lockedIndex;
	/** Index of buffer with new ready data */
	private int										readyIndex;
	/** Index to keep track of the last buffer that was pushed on pendingqueue */
	private int										pendingIndex;
	/** Holds buffer states, one per buffer */
	private ZPlatformCamPreviewCallback.DataBufferState[]	bufferStates;
	/** Holds the id of the buffers in the order they become ready */
	Vector											queue;
	
	public CameraBufferPool(ZPlatformCamPreviewCallback callback) {
		this.callback = callback;
		// setup buffer stuff
		this.bufferCount = 0;
		this.bufferSize = 0;
		this.buffers = null;
		this.lockedIndex = -1;
		this.readyIndex = -1;
		this.pendingIndex = -1;
		this.bufferStates = null;
		// The count is fixed at 4 before any allocation. initBuffers and the free-buffer search in
		// queueNextBuffer are both sized by it.
		this.bufferCount = 4;
		this.queue = new Vector();
	}
	
	/**
	 * Update camera preview callback with a pending buffer from queue
	 */
	public final int queueNextBuffer(Camera camera) {
		// The previous ready buffer becomes the one handed back to the camera unless it is locked
		// for reading, and the oldest queued index becomes ready. On an empty queue, readyIndex
		// goes to -1, -1 is returned and nothing goes to the camera.
		this.pendingIndex = this.readyIndex != this.lockedIndex ? this.readyIndex : -1;
		try {
			this.readyIndex = ((Integer) this.queue.firstElement()).intValue();
			this.queue.removeElementAt(0);
		} 
		catch (Exception e) {
			this.readyIndex = -1;
			return -1;
		}
		try {
			// Before initBuffers, bufferStates is null, so this throws and the method returns -1.
			this.bufferStates[this.readyIndex] = DataBufferState.UPDATED_BY_CAMERA;
			// With no previous ready buffer, the first NOT_IN_USE buffer is taken. If none is
			// free, localIndex reaches bufferCount and nothing is queued.
			int localIndex = this.pendingIndex != -1 ? this.pendingIndex : 0;
			if (this.pendingIndex == -1) {
				for (int i = 0; i < this.bufferCount
						&& this.bufferStates[i] != DataBufferState.NOT_IN_USE; i++) {
					localIndex++;
				}
			}
			if (localIndex < this.bufferCount) {
				this.bufferStates[localIndex] = DataBufferState.QUEUING_FOR_CAMERA;
				camera.addCallbackBuffer(this.buffers[localIndex]);
				// The queue keeps indices in the order their buffers were given to the camera.
				this.queue.add(Integer.valueOf(localIndex));
				return localIndex;
			}
			return -1;
		} 
		catch (Exception e) {
		}
		return -1;
	}
	
	public final void reset() {
		buffers = null;
		bufferStates = null;
		queue.clear();
		System.gc();
		// All indices return to -1, so the lock methods return null or -1 until initBuffers and
		// queueNextBuffer run again.
		lockedIndex = -1;
		readyIndex = -1;
		pendingIndex = -1;		
	}
	
	/**
	 * Assigns the bufferSize and buffer
	 */
	public final void initBuffers(int bufferSize, int imageFormat, int width, int height) {
		Log.w(ZPlatformCamPreviewCallback.logTag, " ******** initBuffers  bufferSize = " + bufferSize);
		// y1 is the luma size. NV21 needs y1 * 12 / 8 bytes: 640x480 gives 307200 Y bytes plus
		// 153600 VU bytes, 460800 in all.
		final int y1 = width * height;
		this.bufferSize = bufferSize;
		this.buffers = new byte[this.bufferCount][];
		this.bufferStates = new DataBufferState[this.bufferCount];
		for (int i = 0; i < this.bufferCount; i++) {
			this.buffers[i] = new byte[bufferSize];
			// Pre-fill NV21 buffers with black (Y = 16, UV = 128)
			if (17 == imageFormat && bufferSize >= (y1 * 12) / 8) {
				Arrays.fill(this.buffers[i], 0, y1 + 0 - 1, (byte) 16);
				Arrays.fill(this.buffers[i], y1, y1 / 2 + y1 - 1, (byte) 128);
			}
			this.bufferStates[i] = DataBufferState.NOT_IN_USE;
		}
		// Only buffers 0 and 1 go to the camera up front, queued as 0 then 1. Buffers 2 and 3 stay
		// NOT_IN_USE for queueNextBuffer to pick. This needs callback.camera to be set and
		// bufferCount to be at least 2.
		this.callback.camera.addCallbackBuffer(this.buffers[0]);
		this.callback.camera.addCallbackBuffer(this.buffers[1]);
		this.queue.add(Integer.valueOf(0));
		this.queue.add(Integer.valueOf(1));
		this.bufferStates[0] = DataBufferState.QUEUING_FOR_CAMERA;
		this.bufferStates[1] = DataBufferState.QUEUING_FOR_CAMERA;
		Log.w(ZPlatformCamPreviewCallback.logTag, " ******** End of initBuffers  ");
	}
	
	/**
	 * Returns a buffer with the given index
	 */
	public final byte[] getBuffer(int bufferIndex) {
		// Also null after reset or before initBuffers.
		if (this.buffers != null && bufferIndex >= 0 && bufferIndex < bufferCount) {
			return this.buffers[bufferIndex];
		}
		return null;
	}
	
	/**
	 * Returns the buffer size
	 */
	public final int getBufferSize() {
		return this.bufferSize;
	}
	
	/**
	 * Gets the number of buffers that can be allocated
	 */
	public final int getBufferCount() {
		return this.bufferCount;
	}
	
	/**
	 * Mark the ready buffer as locked and return the buffer data. Marks prev
	 * locked (if any) as not in use
	 */
	public final byte[] lockNextBufferData() {
		// readyIndex is left set, so repeated calls return the same buffer until queueNextBuffer
		// moves on. lockNextBufferIndex behaves differently.
		if (this.readyIndex == -1) {
			return null;
		}
		if (this.lockedIndex != -1) {
			this.bufferStates[this.lockedIndex] = DataBufferState.NOT_IN_USE;
		}
		this.bufferStates[this.readyIndex] = DataBufferState.LOCKED_TO_READ;
		this.lockedIndex = this.readyIndex;
		return this.buffers[this.lockedIndex];
	}
	
	/**
	 * Mark the locked buffer as not in use
	 */
	public final int releaseLockedBuffer() {
		// Returns the released index, or -1 if nothing was locked.
		final int locked = lockedIndex;
		if (this.lockedIndex != -1) {
			this.bufferStates[this.lockedIndex] = DataBufferState.NOT_IN_USE;
			this.lockedIndex = -1;
		}
		return locked;
	}
	
	/**
	 * Mark the ready buffer as locked and return the buffer index. Marks prev
	 * locked (if any) as not in use
	 */
	public final int lockNextBufferIndex() {
		if (this.readyIndex == -1) {
			return -1;
		}
		if (this.lockedIndex != -1) {
			this.bufferStates[this.lockedIndex] = DataBufferState.NOT_IN_USE;
		}
		this.bufferStates[this.readyIndex] = DataBufferState.LOCKED_TO_READ;
		this.lockedIndex = this.readyIndex;
		// Clearing readyIndex makes the next call return -1 until a new buffer is ready. It also
		// makes queueNextBuffer search for a free buffer.
		this.readyIndex = -1;
		return this.lockedIndex;
	}
}
