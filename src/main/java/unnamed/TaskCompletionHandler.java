/*
 * Runs on the looper it is given, which is NavServiceManager's task thread. For a message with
 * what 1 that carries a TaskBase, it delivers the task's result and then removes the task from
 * taskMap under the map's lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.draratro.snei.np.android.core.common.nav.task.TaskBase;

final class TaskCompletionHandler extends Handler
{
    final NavServiceManager navService;

    public TaskCompletionHandler(NavServiceManager navService, Looper looper) {
        super(looper);
        this.navService = navService;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if ((message.what == 1) && (message.obj != null)) {
            TaskBase task = (TaskBase) message.obj;
            try {
                // invoke onPostExecute
                task.deliverResult();
            }
            catch (RemoteException e) {
                // unable to connect back
                Logger2.logException("onPostExecute: RemoteException: ", e);
            }
            finally {
                // This sits in finally so the entry is removed even when delivery throws
                // RemoteException.
                synchronized (navService.taskMap) {
                    navService.taskMap.remove(task.hashCode());
                }
            }
        }
    }
}
