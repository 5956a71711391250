/*
 * Delivers the image requested by LoadImageCommand. Both outcomes are dropped once the command is
 * no longer running. Otherwise a bitmap goes to the ImageTarget and gives state 1. An error clears
 * the target's image, shows the error code and gives state 2.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.ralverio.psstore.util.Logger;

final class ImageLoadCallback2 implements ImageCallback {


    ImageLoadCallback2(LoadImageCommand command_1){

        super();
        this.command = command_1;

    }
    @Override
    public final void onLoaded(int requestId, Bundle info, Bitmap bitmap) {
        Logger.markStep();
        // ignore results that arrive after the command stopped running
        if (!command.isRunning()) {

            Logger.markStep();
            return;

        }

        // The spec is read when the result arrives, so the image goes to the spec the command
        // holds at that moment.
        ImageTarget source = (ImageTarget) command.getSpec();
        source.setImage(bitmap);
        command.setState(1);

    }
    @Override
    public final void onLoaded(int requestId, Bundle info, int errorCode) {
        Logger.markStep();
        // ignore results that arrive after the command stopped running
        if (!command.isRunning()) {
            Logger.markStep();
            return;
        }
        ImageTarget source = (ImageTarget) command.getSpec();
        source.setImage(null);
        command.showMessage(errorCode, new Object[0]);
        command.setState(2);

    }
    final LoadImageCommand 	command;
}
