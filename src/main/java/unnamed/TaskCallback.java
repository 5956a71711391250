/*
 * Receives a finished task's input and output Bundles; it is handed to
 * NavServiceManager.startTask.
 */
package unnamed;

import android.os.Bundle;

public interface TaskCallback
{
    void onTaskComplete(Bundle input, Bundle output);
}
