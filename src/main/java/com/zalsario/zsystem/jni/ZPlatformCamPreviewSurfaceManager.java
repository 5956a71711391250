/*
 * Owns a camera preview surface and the BackViewControl that positions it, and moves all view work
 * onto the activity's UI thread. init, doPause and doGeometry record a pending action and post
 * this object through ZActivityUIRunnable. The calling thread then blocks on a lock condition
 * until it is signalled. runOnUi performs onResume, onPause or setGeometry for that action and
 * resets the action to idle. pendingAction also acts as a guard: a repeated resume or pause
 * request is dropped, and geometry changes are accepted only while nothing is pending.
 */
package com.zalsario.zsystem.jni;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class ZPlatformCamPreviewSurfaceManager implements ZActivityUIRunnable.ZActivityUIRunner {

    /**
     * The action runOnUi performs next, where IDLE means nothing is queued. It is set on the
     * caller's thread before posting and reset on the UI thread.
     */
    private ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo pendingAction;  
    protected static String  logTag = "Z-System CamPreviewManager";
    
    public Activity                                     activity;
    public ZPlatformCamPreviewCallback                  callback;
    public PreviewSurfaceView                           camSurface;
    /**
     * Created on the first onResume and reused by every later resume.
     */
    public ZPlatformCamPreviewSurfaceManager$BackViewControl backView;
    public boolean                                      initialized;
    public int                                          initWidth;
    public int                                          initHeight;
    /**
     * Geometry last requested: onResume passes these values to the back view, and doGeometry
     * compares against them to skip unchanged requests.
     */
    public int                                          geometryFlags;
    public int                                          offsetX;
    public int                                          offsetY;
    public int                                          geometryWidth;
    public int                                          geometryHeight;
    
    

    public ZPlatformCamPreviewSurfaceManager(final Activity activity) {
        
        camSurface          = null;
        backView            = null;
        this.activity       = null;
        callback            = null;
        initWidth           = 0;
        initHeight          = 0;
        offsetX             = 0;
        offsetY             = 0;
        geometryFlags       = 0;
        geometryWidth       = -1;
        geometryHeight      = -1;
        pendingAction       = ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_IDLE;
        initialized         = false;
        
        this.activity       = activity;
    }

    /**
     * Stores the source size and geometry. Unless a resume is already pending, it then runs
     * onResume on the UI thread and waits for it. initialized becomes true only on this path,
     * after the wait.
     */
    public void init(final ZPlatformCamPreviewCallback callback, int width, int height, int geometryFlags, int geometryWidth, int geometryHeight, int offsetX, int offsetY) {
        this.callback = callback;
        initWidth = width;
        initHeight = height;
        
        this.geometryFlags = geometryFlags;
        this.geometryWidth = geometryWidth;
        this.geometryHeight = geometryHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        
        Log.w(logTag, " *** init *** Before run *** width = " + width + " height = " + height);
        if (pendingAction != ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_RESUME) {
            pendingAction = ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_RESUME;
            // A fresh lock and condition are made for each call. The lock is taken before posting
            // because signalling a Condition requires its lock, and awaitUninterruptibly releases
            // the lock only once waiting has begun. That way the signal cannot arrive before the
            // wait.
            final Lock UIRunLock = new ReentrantLock();
            final Condition UIRunCond = UIRunLock.newCondition();
            UIRunLock.lock();

            final Runnable runThis = new ZActivityUIRunnable(this, UIRunLock, UIRunCond);
            try {
                activity.runOnUiThread(runThis);
                // Interrupts do not end this wait; the thread stays blocked until the condition is
                // signalled.
                UIRunCond.awaitUninterruptibly();
          } catch (Exception e) {
                Log.i(logTag, "ZPlatformCamPreviewSurfaceManager::init() : " + e.toString());
          }
          finally {
                UIRunLock.unlock();
          }
            
            initialized = true;
        }
    }

    /**
     * Queues onPause on the UI thread and waits for it, unless a stop is already pending. The
     * views and the initialized flag are kept for the next resume.
     */
    public void doPause() {
        if (pendingAction != ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_STOP) {
            pendingAction = ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_STOP;
            Log.w(logTag, " *** Enter doPause *** ");
            final Lock UIRunLock = new ReentrantLock();
            final Condition UIRunCond = UIRunLock.newCondition();

            UIRunLock.lock();

            final Runnable runThis = new ZActivityUIRunnable(this, UIRunLock, UIRunCond);
            try {
                activity.runOnUiThread(runThis);
                UIRunCond.awaitUninterruptibly();
            } catch (Exception e) {
                Log.i(logTag, "ZPlatformCamPreviewSurfaceManager::doStop() : " + e.toString());
            } finally {
                UIRunLock.unlock();
            }
        }
    }

    /**
     * Acts only while nothing is pending, a back view exists and some value differs from the
     * stored one. For example, two calls with the same flags, size and offsets post only once.
     * Values are stored before posting so runOnUi reads the new ones.
     */
    public void doGeometry(int flags, int width, int height, int x, int y) {
        if (pendingAction == ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_IDLE && backView != null) {

            Log.w(logTag, " *** doGeometry *** " + flags + " width = " + width + " height = " + height + " x = " + x + " y = " + y);
            
            if (flags != geometryFlags || geometryWidth != width || geometryHeight != height || offsetX != x || offsetY != y) {
                geometryFlags = flags;
                geometryWidth = width;
                geometryHeight = height;
                offsetX = x;
                offsetY = y;

                pendingAction = ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_SETGEOMETRY;
                
                final Lock UIRunLock = new ReentrantLock();
                final Condition UIRunCond = UIRunLock.newCondition();
                UIRunLock.lock();
                
                final Runnable runThis = new ZActivityUIRunnable(this, UIRunLock, UIRunCond);
                try {
                    activity.runOnUiThread(runThis);
                    UIRunCond.awaitUninterruptibly();
                } catch (Exception e) {
                    Log.i(logTag, "ZPlatformCamPreviewSurfaceManager::doStop() : " + e.toString());
                } finally {
                    UIRunLock.unlock();
                }
            }
        }
    }

    /**
     * Detaches the back view only after init has run and a surface exists; the surface stays
     * inside the back view for reuse.
     */
    public void onPause() {
        Log.w(logTag, " *** Enter onPause *** ");
        if (initialized && camSurface != null) {
            backView.removeBackView();
        }
    }

    /**
     * Builds or reuses the back view and hands it the stored geometry. It then attaches the
     * preview surface and inserts the back view above the activity's first SurfaceView, which
     * applies the geometry.
     */
    public void onResume() {
        Log.w(logTag, " *** Enter onResume *** ");
        if (backView == null) {
            backView = new ZPlatformCamPreviewSurfaceManager$BackViewControl(this, activity);
        } else {
            // An existing back view is first taken out of the hierarchy so addBackView below can
            // insert it again, because adding a view that still has a parent throws
            // IllegalStateException.
            backView.removeBackView();
        }
        
        // set the backview geometry based on the source width and height
        backView.storeGeometry(initWidth, initHeight, geometryFlags, geometryWidth, geometryHeight, offsetX, offsetY);
        
        backView.setClipChildren(false);
        backView.setClipToPadding(false);
        
        // A 1-pixel minimum on both views keeps neither from measuring to zero.
        backView.setMinimumWidth(1);
        backView.setMinimumHeight(1);

        Log.w(logTag, " *** onResume *** run *** before m_camSurface = " + camSurface + " width = " + initWidth + " height = " + initHeight);
        if (camSurface == null) {
            camSurface = new PreviewSurfaceView(this, activity, callback);
        }
        
        camSurface.setPreviewSize(initWidth, initHeight);
        
        camSurface.setMinimumHeight(1);
        camSurface.setMinimumWidth(1);

        // detach the surface from any previous parent before adding it to the backview
        final ViewParent parent = camSurface.getParent();
        // A View can have only one parent, so the surface is removed from its current parent
        // before being added to the back view.
        if (parent != null && parent instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) parent;
            group.removeView(camSurface);
        }
        
        // Added with FrameLayout's default layout params, which match the parent, so the surface
        // fills the back view's padded content area.
        backView.addView(camSurface);

        Log.w(logTag, " *** onResume *** run *** before AddBackView");
        // If the activity holds no SurfaceView, addBackView returns false and the back view stays
        // out of the window.
        backView.addBackView();

        camSurface.invalidate();
    }
    
    public void getDebugInfo() {
    }

    /**
     * Called on the UI thread through ZActivityUIRunnable. It performs the action matching
     * pendingAction and then resets it to IDLE, which lets doGeometry accept requests again.
     */
    @Override
    public final void runOnUi() {

        Log.w(logTag, " *** OnUIRun *** Start run *** m_backViewControl = " +  backView);
        
        if(pendingAction == ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_RESUME) {
            onResume();
        }
        else if(pendingAction == ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_STOP) {
            onPause();
        }
        else if(pendingAction == ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_SETGEOMETRY) {
            // Geometry is applied only when both views exist. skipNextSurfaceChange is called on
            // the surface before the back view's new padding resizes it.
            if(null != backView && null != camSurface) {

                // Set the geometry
                camSurface.skipNextSurfaceChange();
                backView.setGeometry(geometryFlags, geometryWidth, geometryHeight, offsetX, offsetY);
            }
        }
        pendingAction = ZPlatformCamPreviewSurfaceManager$ZPVCameraUIRunTo.ZPVCameraUIRun_IDLE;
        Log.w(logTag, " *** onResume *** After run *** ");
        
    } 
}
