/*
 * Defines the shared lifecycle of a task that runs once through Runnable.run. The constructor
 * rejects a null context, and also rejects any input that the subclass's isValidInput refuses.
 * attach supplies the Handler and callback. run calls the subclass's execute with the input and a
 * fresh bundle, then records the task's hash code, the result code and that bundle in output. It
 * posts message 1, which carries the task, to the handler and advances the state field that cancel
 * consults. deliverResult passes input and output to the callback when one is attached.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import unnamed.Logger2;
import unnamed.NavSession;
import unnamed.NavSessionManager;
import unnamed.TaskCallback;

public abstract class TaskBase implements Runnable {
    private static final int CANCEL_STATE_NOTRUNNING = 0;
    private static final int CANCEL_STATE_RUNNING = 1;
    private static final int CANCEL_STATE_FINISHED = 2;
    private static final int CANCEL_STATE_CANCELED = 3;
    private final Context context;
    private final Bundle input;
    private final Bundle output = new Bundle();
    /**
     * Moves from NOTRUNNING to RUNNING in run, then to FINISHED or CANCELED. cancel moves
     * NOTRUNNING straight to CANCELED, so run skips execute entirely.
     */
    private int state = CANCEL_STATE_NOTRUNNING;   
    /**
     * Set by cancel in any state except FINISHED. It never interrupts execute; subclasses must
     * poll it through isCancelled after their long calls.
     */
    private boolean cancelRequested;
    private Handler handler;
    private TaskCallback callback;

    public TaskBase(Context context, Bundle input) {
        if (context == null) {
            Logger2.warn(getClass().getSimpleName(),
                    "TaskBase: invalid parameter");
            throw new IllegalArgumentException();
        }
        // isValidInput runs inside the superclass constructor, before any subclass field
        // initializer or constructor body and before this.input is set, so overrides may judge
        // only their argument.
        if (!isValidInput(input)) {
            Logger2.initialize();
            throw new IllegalArgumentException();
        }
        this.context =  context;
        this.input = input;
    }

    /**
     * Receives the input bundle and a fresh bundle that run nests under "cpw" in output; the
     * returned int is stored under "yXw".
     */
    protected abstract int execute(Bundle input, Bundle output);

    public final void attach(final Handler handler, final TaskCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Implementors must return true if all the mandatory inputs are present; otherwise false.
     * 
     * @param input
     *            Parameters.
     * @return Input is valid
     */
    protected abstract boolean isValidInput(final Bundle input);

    /**
     * Get task inputs as read-only.
     * 
     * @return Inputs.
     */
    public final Bundle getInput() {
        return input;
    }

    /**
     * Get task output as read-only. Implementers must not modify the contents.
     * 
     * @return Outputs.
     */
    public final Bundle getOutput() {
        return output;
    }

    /**
     * Check if cancellation of the task was requested.
     * @return true if cancellation was requested; otherwise false.
     */
    protected final boolean isCancelled() {
        return this.cancelRequested;
    }

    /**
     * Cancel the task.
     */
    public final void cancel() {
        // A cancel after FINISHED is ignored. While RUNNING only the flag is set. Before run
        // starts, the task is marked CANCELED so that run reports -2146959358 without executing.
        if (this.state != CANCEL_STATE_FINISHED) {
            this.cancelRequested = true;

            if (this.state == CANCEL_STATE_NOTRUNNING) {
                this.state = CANCEL_STATE_CANCELED;
            }
        }
    }

    // implement Runnable

    @Override
    public void run() {
        int rc;

        // localParam is the bundle execute writes into; localOutput is the input bundle itself,
        // despite its name.
        final Bundle localParam = new Bundle();
        final Bundle localOutput = this.input;
        try {
            if (this.state != CANCEL_STATE_CANCELED) {
                this.state = CANCEL_STATE_RUNNING;
                rc = this.execute(localOutput, localParam);
            } else {
                // This is the same code subclasses return when isCancelled is true, but here
                // execute is never called and the bundle under "cpw" stays empty.
                rc = -2146959358; // canceled
            }
        } catch (final Throwable e) {
            // Report the failure to the handler before rethrowing
            this.output.putInt("FBz", this.hashCode());
            // Records -2146959359 together with whatever execute wrote before throwing, so the
            // handler still receives a complete result before the throwable propagates to the
            // thread running the task.
            this.output.putInt("yXw", -2146959359);
            this.output.putBundle("cpw", localParam);

            if (this.handler != null) {
                final Message msg = Message.obtain(this.handler, 1, this);
                this.handler.sendMessage(msg);
            }

            this.state = CANCEL_STATE_FINISHED; // Reject cancel()
            throw e;
        }

        this.output.putInt("FBz", this.hashCode());
        this.output.putInt("yXw", rc);
        this.output.putBundle("cpw", localParam);

        // The handler is only notified if attach was called before run; otherwise the result just
        // stays in output.
        if (this.handler != null) {
            final Message msg = Message.obtain(this.handler, 1, this);
            this.handler.sendMessage(msg);
        }

        // Unauthorized: deactivate the session of the account
        if (rc == -2147340027 && localOutput != null && localOutput.containsKey("ZNK")) {
            // The session lookup uses the account id under "ZNK" in the input and happens after
            // the handler has already been notified.
            final String accountUid = localOutput.getString("ZNK");
            final NavSession session = NavSessionManager.getInstance().findSession(accountUid);
            session.deactivate();
        }

        // A task that was cancelled while running ends as CANCELED only if execute itself returned
        // the cancel code.
        if (rc == -2146959358) {
            this.state = CANCEL_STATE_CANCELED;
        } else {
            this.state = CANCEL_STATE_FINISHED;
        }
    }

    /**
     * Hands over the same Bundle objects that run filled. A RemoteException from the callback
     * propagates to the caller, and nothing happens if no callback was attached.
     */
    public final void deliverResult() throws RemoteException {
        if (TaskBase.this.callback != null) {
            TaskBase.this.callback.onTaskComplete(TaskBase.this.input, TaskBase.this.output);
        }
    }
}
