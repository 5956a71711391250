/*
 * A process-wide singleton that runs navigation tasks built by TaskFactory from Bundles. init must
 * come first: it stores the Context used to create tasks, starts the HandlerThread once and puts a
 * TaskCompletionHandler on its looper. startTask runs a task on a new thread and records it in
 * taskMap under its hashCode, which is also the returned id. The handler removes that entry after
 * delivering the result, and cancelTask removes it early. runTask instead runs a task on the
 * caller's thread and never touches taskMap.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.draratro.snei.np.android.core.common.nav.task.TaskBase;
import com.draratro.snei.np.android.core.common.nav.task.TaskFactory;
import com.draratro.snei.np.nativeclient.NativeClient.ApiType;

import java.util.HashMap;

public final class NavServiceManager
{
    private static final NavServiceManager instance = new NavServiceManager();

    private Handler taskHandler = null;
    private Context context;

    /**
     * Package-private so TaskCompletionHandler can remove finished tasks. Every access locks on
     * the map itself, and its keys are boxed task hash codes.
     */
    final HashMap taskMap = new HashMap();
    private final HandlerThread taskThread = new HandlerThread("NavService");

    public static NavServiceManager getInstance()
    {
        return instance;
    }

    /**
     * An out-of-range slot is logged and gives null, and so does a slot with no session.
     */
    public static SessionInfo getSessionData(int slotId)
    {
        SessionInfo sessionInfo = null;
        NavSession session;
        try {
            ApiType apiType = ErrorConverter.getApiType(slotId);
            session = NavSessionManager.getInstance().getSession(apiType);
            if (session == null) {
                return sessionInfo;
            }
        }
        catch (IndexOutOfBoundsException e) {
            Logger2.logException("getCurrentSessionData(int): ", e);
            return sessionInfo;
        }
        sessionInfo = session.getSessionInfo();
        return sessionInfo;
    }

    public final int startTask(Bundle bundle, TaskCallback callback)
    {
        int result = 0;
        TaskBase task = TaskFactory.create(context, bundle);

        // A null task from the factory returns 0, so 0 means nothing was started.
        if (task != null) {
            result = task.hashCode();

            // set callback for later use
            task.attach(taskHandler, callback);

            // run the task on its own thread
            Thread taskThread = new Thread(task, "NavServiceTaskExecution");
            // Registering before start means the completion handler's removal can't run ahead of
            // the put and leave a stale entry.
            synchronized (taskMap) {
                taskMap.put(task.hashCode(), task);
            }
            taskThread.start();
        }
        return result;
    }

    public final Bundle runTask(Bundle bundle)
    {
        Bundle result = null;
        TaskBase task = TaskFactory.create(context, bundle);

        if (task != null) {
            task.run();
            result = task.getOutput();
        }
        return result;
    }

    /**
     * The HandlerThread is started on the first call only; a later call (a second initialization)
     * keeps the running thread.
     */
    public final void init(Context context, String platform, String version) {
       this.context = context;
       if (taskThread.getState() == Thread.State.NEW) {
           taskThread.start();
       }
       // HandlerThread.getLooper waits until the started thread has prepared its looper.
       taskHandler = new TaskCompletionHandler(NavServiceManager.this, taskThread.getLooper());
       NavSessionManager.getInstance().setPlatformType(platform);
       NavSessionManager.getInstance().setUserAgent(version);
    }

    /**
     * An unknown or already finished id does nothing.
     */
    public final void cancelTask(int taskId) {
        synchronized (taskMap) {
            TaskBase task = (TaskBase) taskMap.get(taskId);
            if (task != null) {
                task.cancel();
                taskMap.remove(taskId);
            }
        }
    }
}
