/*
 * Base for asynchronous tasks with an integer state: 0 idle, 1 running, 2 after cancel, 3
 * succeeded, 4 failed. start moves to running, registers the task in its TaskRegistry and raises
 * the global loading indicator under the registry's id. Every exit from running goes through
 * setState, which unregisters the task and lowers the indicator again. fail, succeed and update do
 * nothing unless the task is running, so results that arrive after a cancel are dropped. Callbacks
 * may be null.
 */
package unnamed;

import android.os.Handler;

import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.IdGenerator;
import com.ralverio.psstore.util.Logger;

public abstract class BaseTask implements TaskHandle {
    private static final String logTag = BaseTask.class.getSimpleName();

    private int id = IdGenerator.nextId();
    private Handler handler;
    private TaskRegistry registry;
    private TaskCallback2 callback;
    private Object payload;
    private int state;

    protected abstract boolean canStart();

    protected abstract boolean onCancel();

    public BaseTask(final TaskRegistry registry, final TaskCallback2 callback,
            final Object payload) {
        this.registry = registry;
        this.callback = callback;
        this.payload = payload;
        state = 0;
        // Handler on the main looper of the registry's context, so postError delivers the failure
        // on the UI thread.
        handler = new Handler(registry.getContext().getMainLooper());
    }

    /**
     * Releases under registry.getId(), matching the acquire in start, so each task's start and end
     * balance one count for its registry.
     */
    private void setState(final int candidate) {
        state = candidate;
        registry.unregister(this);
        final MainPresenter controller = GlobalState.getMainScreen();
        if (controller != null) {
            final LoadingListener owner = controller.getAdapterOwner();
            if (owner != null) {
                owner.release(registry.getId());
            }
        }
    }

    @Override
    public final int getId() {
        return id;
    }

    protected final void fail(final int errorCode) {
        if (isRunning()) {
            setState(4);
            if (callback != null) {
                callback.onError(payload, errorCode);
            }
        }
    }

    protected final void update(final Object data) {
        if (isRunning()) {
            if (callback != null) {
                callback.onUpdate(data);
            }
        }
    }

    public final int getState() {
        return state;
    }

    protected final void succeed(final Object data) {
        if (isRunning()) {
            setState(3);
            if (callback != null) {
                callback.onSuccess(payload, data);
            }
        }
    }

    public final boolean isIdle() {
        return state == 0;
    }

    public final boolean isRunning() {
        return state == 1;
    }

    public final boolean isReady() {
        return state == 2;
    }

    public final boolean isSucceeded() {
        return state == 3;
    }

    public final boolean isFinished() {
        return state == 2 || state == 3 || state == 4;
    }

    /**
     * Only a running task is refused, so a finished task can start again if canStart allows it;
     * when there is no main screen, no indicator count is taken.
     */
    public final void start() {
        if (!isRunning() && canStart()) {
            state = 1;
            registry.register(this);
            final MainPresenter presenter = GlobalState.getMainScreen();
            if (presenter != null) {
                final LoadingListener owner = presenter.getAdapterOwner();
                if (owner != null) {
                    owner.acquire(registry.getId());
                }
            }
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    /**
     * The state becomes 2 after onCancel, whose return value is ignored.
     */
    @Override
    public final void cancel() {
        if (isRunning()) {
            final String tag = logTag;
            final Object[] args = { getClass().getSimpleName() };
            Logger.markStep();
            onCancel();
            setState(2);
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * Posts a failure with ErrorRunnable's fixed code; it takes effect only if the task is still
     * running when the runnable executes.
     */
    protected final void postError() {
        handler.post(new ErrorRunnable(this));
    }
}
