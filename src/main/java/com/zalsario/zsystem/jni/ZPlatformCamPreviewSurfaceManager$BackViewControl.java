/*
 * FrameLayout that inserts itself into an activity's view hierarchy just above the first
 * SurfaceView found there. Its padding places its children inside a chosen rectangle of the
 * window's decor view. It finds the surface with a depth-first walk of the decor view and records
 * the surface's index in its parent. It can then insert itself next to that surface or remove
 * itself again. applyGeometry turns the stored flags, sizes and offsets into left, top, right and
 * bottom padding. storeGeometry only records values for the next addBackView, while setGeometry
 * records them and applies them at once. The decor size is read at construction and refreshed on
 * every search.
 */
package com.zalsario.zsystem.jni;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

//---------------------------------------------------
class ZPlatformCamPreviewSurfaceManager$BackViewControl extends FrameLayout {
	
	//---------------------------------------------------
    public Activity		  activity;
    public ViewGroup      decorView;
    public SurfaceView    surfaceView;
    /**
     * Index of the found surface within its own parent; addBackView inserts this view at the next
     * index so it draws above the surface.
     */
    public int            surfaceIndex;
    /**
     * offsetX and offsetY become the left and top padding when no horizontal or vertical alignment
     * bits are set.
     */
    public int            offsetX;
    public int            offsetY;
    /**
     * Last computed left and top padding; these are kept as they are when a centring option meets
     * a view larger than the decor.
     */
    public int            paddingX;
    public int            paddingY;
    /**
     * Source frame size from storeGeometry, used by size mode 1 and by aspect fitting.
     */
    public int            sourceWidth;
    public int            sourceHeight;
    public int            decorWidth;
    public int            decorHeight;
    /**
     * Bits 0-3 select the size mode: 0 is display off, 1 is source size, 2 is target size, 3 is
     * centred decor size and any other value is decor size. Bit 4 keeps the source aspect ratio.
     * Bits 8-11 set horizontal alignment: 1 left, 2 right, 0 offset, others centre. Bits 12-15 set
     * vertical alignment the same way.
     */
    public int            geometryFlags;
    public int            extraOffsetX;
    public int            extraOffsetY;
    /**
     * Size used by mode 2, supplied by storeGeometry or setGeometry.
     */
    public int            targetWidth;
    public int            targetHeight;
    //---------------------------------------------------

    final ZPlatformCamPreviewSurfaceManager manager;
    ZPlatformCamPreviewSurfaceManager$BackViewControl(final ZPlatformCamPreviewSurfaceManager manager, final Activity activity) {
        super(activity);
        this.manager	= manager;
        this.activity  = null;
        decorView      = null;
        surfaceView    = null;
        surfaceIndex   = 0;
        offsetX        = 0;
        offsetY        = 0;
        paddingX       = 0;
        paddingY       = 0;
        sourceWidth    = 0;
        sourceHeight   = 0;
        decorWidth     = 0;
        decorHeight    = 0;
        geometryFlags  = 0;
        extraOffsetX   = 0;
        extraOffsetY   = 0;
        targetWidth    = -1;
        targetHeight   = -1;
        
        this.activity = activity;

        // The decor size is sampled here, and searchSurfaceView reads it again before every add or
        // remove, so later size changes are picked up at that point.
        decorView  = (ViewGroup)activity.getWindow().getDecorView();
        decorWidth  = decorView.getWidth();
        decorHeight = decorView.getHeight();
    }

    /**
     * Refreshes the decor size and the found surface. It returns true only if the walk finished
     * without an exception and found a surface, but the callers shown here test surfaceView rather
     * than this result.
     */
    private boolean searchSurfaceView(final android.app.Activity myactivity) {
        boolean result = true;
        try {
            final View root = myactivity.getWindow().getDecorView();
            decorWidth = root.getWidth();
            decorHeight = root.getHeight();
            surfaceView = retrieveSurfaceView((ViewGroup) root);
            if (surfaceView == null) {
                Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " *** No SurfaceView found in Activity's view hierarchy *** ");
            }
        } catch (Exception e) {
            Log.e(ZPlatformCamPreviewSurfaceManager.logTag, "Failed to search for SurfaceView");
            result = false;
        }
        
        return result && surfaceView != null;
    }

    /**
     * Returns false when no surface is found. Otherwise this view is added to the surface's
     * parent, fills that parent, and gets its padding from the decor size just read.
     */
    public final boolean addBackView() {
        boolean result = true;

        searchSurfaceView(activity);
        if (surfaceView == null) {
            result = false;
        }
        else
        {
            final ViewGroup parent = (ViewGroup) surfaceView.getParent();

            // Clipping is turned off on the parent and on this view, so children placed by padding
            // are not cut off at the view bounds.
            parent.setClipChildren(false);
            
            // insert directly above the found surface view
            parent.addView(this, surfaceIndex + 1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            
            this.setClipChildren(false);
            this.setClipToPadding(false);
            
            // Geometry must be applied after the search above, which refreshed decorWidth and
            // decorHeight.
            applyGeometry();
            Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " *** After adding BackView *** ");
        }
        
        return result;
    }

    /**
     * Removes this view only if it is a direct child of the found surface's parent; otherwise
     * nothing changes. The return ends the scan straight after the removal, because removing a
     * child shifts the indices of later children.
     */
    public final void removeBackView() {
        searchSurfaceView(activity);
        if (surfaceView != null) {
            final ViewGroup parent = (ViewGroup) surfaceView.getParent();
            final int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = parent.getChildAt(i);
                if (child == this) {
                    Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " *** before RemoveBackView  *** at " + i );
                    parent.removeViewAt(i);
                    Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " *** after RemoveBackView *** at " + i);
                    return;
                }
            }
        }
    }

    /**
     * Depth-first search in child order: the first SurfaceView wins, GLSurfaceView included as a
     * subclass, and a match in a nested group also ends the outer loop. surfaceIndex is set only
     * at the level where the match is found, so it is the index within the surface's own parent,
     * the same parent addBackView inserts into.
     */
    private SurfaceView retrieveSurfaceView(final ViewGroup group) {
        SurfaceView surfaceView = null;
        final int count = group.getChildCount();
        Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " RetrieveSurfaceViewRecur id = " + group.getId() + " win visibility = "  + group.getWindowVisibility() + " width = " + group.getWidth()  + " height = " + group.getHeight() + " has children  " + count);
        
        for (int i = 0; i < count; i++) {
            
            final View child = group.getChildAt(i);
            
            if (child instanceof GLSurfaceView) {
                surfaceView = (SurfaceView) child;
                surfaceIndex = i;
                break;
            }
            else if (child instanceof SurfaceView) {
                surfaceView = (SurfaceView)child;
                surfaceIndex = i;
                break;
            }
            else if (child instanceof ViewGroup) {
                surfaceView = retrieveSurfaceView((ViewGroup) child);
                if (surfaceView != null) {
                    break;
                }
            } else {
                // Children that are neither surfaces nor groups are only logged. Any exception
                // thrown while building this message propagates to searchSurfaceView's catch,
                // which reports failure.
                Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " Unknown child View id = " + child.getId() + " visibility = "  + child.getVisibility() +  " width = " + child.getWidth() + " height = " + child.getHeight() + " handler = "  + child.getHandler().toString() );
            }
        }
        
        return surfaceView;
    }
    
    /**
     * Computes an inner rectangle of viewWidth by viewHeight at (paddingX, paddingY) and sets it
     * as padding, so a child filling the content area occupies exactly that rectangle.
     */
    private void applyGeometry(){
        
        switch (geometryFlags & 0x0F) {
            case 0: {
                // / display off: shrink the view to a single pixel near the bottom-right corner.
                Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " ApplyGeometry  setPadding Z_CAMERA_PREVIEW_DISPLAY_OFF ");
                // Example with a 1080x1920 decor: the padding becomes left 1060, top 1919, right
                // 19, bottom 0, which leaves a 1x1 content area at (1060, 1919).
                paddingX = decorWidth - 20;
                this.setPadding(paddingX, decorHeight - 1, decorWidth - paddingX - 1, 0);
                break;
            }

            default: {
                // / Get the desired width and height 
                int viewWidth = decorWidth;
                int viewHeight = decorHeight;
                
                // Low nibble 2 uses the target size and 1 uses the source size; any other value, 3
                // included, keeps the full decor size.
                if ((geometryFlags & 0xF) == 2) {
                    viewWidth = targetWidth;
                    viewHeight = targetHeight;
                } else if ((geometryFlags & 0xF) == 1) {
                    viewWidth = sourceWidth;
                    viewHeight = sourceHeight;
                }
                
                // Example: a source of 800x400 has aspect 2.0, and a 1080x1920 view has aspect
                // 0.5625. Since 2.0 > 0.5625, viewHeight becomes 1080 / 2.0 = 540. Equal aspects
                // leave both sizes unchanged.
                if ((geometryFlags & 0x10) != 0){ 
                    // / Reduce viewWidth or viewHeight to keep the source aspect ratio
                    // / (divide by zero results in infinity).
                    final float sourceAspect = (float) sourceWidth / (float) sourceHeight;
                    final float viewAspect = (float) viewWidth / (float) viewHeight;
                    
                    if (sourceAspect > viewAspect) {
                        // / reduce viewHeight
                        viewHeight = (int) ((float) viewWidth / sourceAspect);
                    }
                    else if (sourceAspect < viewAspect)
                    {
                        // / reduce viewWidth
                        viewWidth = (int) ((float) viewHeight * sourceAspect);
                    }
                }

                // / adjust paddingX based on geometryFlags left/right
                // / adjust PaddingY based on geometryFlags top/bottom
                  int horizontalOption = (geometryFlags & 0xF00);
                  int verticalOption = (geometryFlags & 0xF000);
                  
                  // / mode 3 always centres the view
                  if((geometryFlags & 0x0F) == 3)
                  {
                      horizontalOption = 0x300;
                      verticalOption = 0x3000;
                  }
                
                  
                  int desiredX = decorWidth - viewWidth;
                  int desiredY = decorHeight - viewHeight;
                  
                  // Left and right alignment put the view flush with that edge, and option 0 uses
                  // the caller's offset as the left padding. A centring option with a view wider
                  // than the decor leaves paddingX as it was.
                  if (horizontalOption == 0x100) {
                      paddingX = 0;
                  
                  } else if (horizontalOption == 0x200) {
                      paddingX = desiredX;
                  
                  } else if (horizontalOption == 0) {
                      paddingX = offsetX;
                  
                  } else if (decorWidth >= viewWidth) {
                      // / centre horizontally 
                      paddingX = desiredX / 2;
                  }

                  // Continuing the 1080x540 example with vertical centring: desiredY = 1920 - 540
                  // = 1380, so paddingY = 690, and the bottom padding computed below is also 690.
                  if (verticalOption == 0x1000){
                      paddingY = 0;
                  
                  } else if (verticalOption == 0x2000){
                      paddingY = desiredY;
                  
                  } else if (verticalOption == 0){
                      paddingY = offsetY;
                  
                  } else if (decorHeight >= viewHeight) {
                      // / centre vertically
                      paddingY = desiredY / 2;
                  }

                // Right and bottom padding take up whatever is left of the decor size, so each
                // pair of paddings plus the view size equals the decor size. When the view or
                // offset extends past the decor, these paddings go negative.
                Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " ApplyGeometry  setPadding xp = " + paddingX + " yp = " + paddingY);

                // / set bottom and right padding to force top and left
                this.setPadding(paddingX, paddingY, decorWidth - paddingX - viewWidth, decorHeight - paddingY - viewHeight);

                break;
            }
        }
        
    }
    
    /**
     * Records values without applying them, ready for the next addBackView. Mind the argument
     * order: the source size comes first, and the target size follows the flags.
     */
    public final void storeGeometry(int width, int height, int flags, int gWidth, int gHeight, int x, int y) {
        sourceWidth = width;
        sourceHeight = height;
        geometryFlags = flags;
        targetWidth = gWidth;
        targetHeight = gHeight;
        offsetX = x;
        offsetY = y;
    }
    
    /**
     * Records flags, target size and offsets while keeping the source size, then re-pads at once
     * using the decor size from the last search.
     */
    public final void setGeometry(int flags, int width, int height, int x, int y) {
        Log.w(ZPlatformCamPreviewSurfaceManager.logTag, " *** SetGeometry *** "  + flags + " width = " + width + " height = " + height + " x = " + x + " y = " + y);
        
        geometryFlags = flags;
        targetWidth = width;
        targetHeight = height;
        offsetX = x;
        offsetY = y;
        
        applyGeometry();
        
    }
    
}
//---------------------------------------------------
