package unnamed;

import android.graphics.Bitmap;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

/**
 * Spec for LoadImageCommand; setImage may receive null when loading fails.
 */
public interface ImageTarget extends CommandMarker {
    /**
     * Sets the image.
     *
     * @param bitmap image
     */
    void setImage(Bitmap bitmap);

    /**
     * Checks whether there is already an image.
     *
     * @return true if there is an image, false otherwise.
     */
    boolean hasImage();

    /**
     * Gets the image url.
     *
     * @return image url
     */
    String getImageUrl();
}
