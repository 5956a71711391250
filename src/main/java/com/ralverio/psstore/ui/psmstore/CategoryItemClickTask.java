package com.ralverio.psstore.ui.psmstore;

import android.view.View;
import android.widget.ImageView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.Logger;

/**
 * Delayed task for a clicked category item: captures the item's image and
 * hands its key to the task manager.
 */
final class CategoryItemClickTask extends CacheKey {

    /**
     * The constructor for the CategoryItemClickTask.
     * 
     * @param parent
     *            The parent CategoryItemClickListener that owns the class.
     * @param action
     *            The action name for the task.
     * @param view
     *            The view that was clicked.
     * @param position
     *            The reported position in the list.
     * @param callback
     *            The DelayedTaskManager that we were created in.
     */
    CategoryItemClickTask(CategoryItemClickListener parent, String action, View view, int position,
            DelayedTaskManager callback) {
        // The superclass gets the action name and the value 1000.
        super(action, 1000);
        listener = parent;
        video = view;
        index = position;
        taskmgr = callback;

    }

    @Override
    public final void onEvict() {
        super.onEvict();
        GalleryTransitionAnimator zoom = GalleryTransitionAnimator.getInstance();
        ImageView thumb = null;
        // The clicked view can be the image itself or a row that contains it.
        if (video.getId() == R.id.category_content_image) {
            thumb = (ImageView) video;
        } else {
            thumb = (ImageView) video.findViewById(R.id.category_content_image);
        }
        if (thumb == null) {
            Logger.markStep();
        } else {
            zoom.captureSource(thumb);

            // The adapter is told index - 1; for example position 1 becomes page 0.
            listener.owner.adapter.notifyPage(index - 1);
        }

        // The key goes back to the manager even when no image was found.
        taskmgr.dismiss(getKey());
    }

    /** Owning listener **/
    final CategoryItemClickListener listener;

    /** Pending task execution data. */
    final View video;
    final int index;

    /** The task manager that receives the key. */
    final DelayedTaskManager taskmgr;
}
