/*
 * Loads the image for an ImageTarget. It returns 1 at once when the target already has an image or
 * has an empty URL. Otherwise it requests the URL at 256 by 256 through a RequestRegistry created
 * on first use. It returns 4, leaving ImageLoadCallback2 to set the state.
 */
package unnamed;

import android.text.TextUtils;

import com.ralverio.psstore.util.Logger;

public class LoadImageCommand extends BaseCommand {

    static final String TAG =  LoadImageCommand.class.getSimpleName();

    /**
     * Creates a command.
     */
    public LoadImageCommand() {
        super(1060);
    }

    @Override
    protected final int execute() {
        ImageTarget source = (ImageTarget) getSpec();
        if (source.hasImage()) {
            Logger.markStep();
            return 1;
        }

        String imageUrl = source.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            // No image Url, so no need to load image.
            Logger.markStep();
            return 1;
        }

        if (requestRegistry == null) {
            requestRegistry = new RequestRegistry();
        }

        requestRegistry.startRequest(0, imageUrl, 256, 256,
                new ImageLoadCallback2(this));

        return 4;

    }
    @Override
    protected final void resumeIfPending() {
        if (requestRegistry != null) {
            requestRegistry.cancelAll();
        }
        super.resumeIfPending();
    }

    private RequestRegistry requestRegistry;

}
