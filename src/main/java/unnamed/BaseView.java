/*
 * View-side base for the presenter lifecycle, holding a context, a task factory and a root view
 * that subclasses set. start and stop flip the started flag and call the Lifecycle hooks only on a
 * real change. destroy runs once: it stops first, cancels the factory's tasks and drops the view
 * and context before calling onDestroy. pause marks the view paused and calls onPause.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralverio.psstore.util.Logger;

public abstract class BaseView implements Lifecycle {
    private static final String logTag = BaseView.class.getSimpleName();
    private Context context;
    private TaskFactory2 factory;
    private boolean started;
    private boolean destroyed;
    private boolean paused;
    private View view;

    /**
     * Both flags start false; the view stays null until a subclass calls setView.
     */
    public BaseView(Context context, TaskFactory2 factory) {
        this.context = context;
        this.factory = factory;
        started = false;
        destroyed = false;
        paused = false;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * With a null parent, the root's layout parameters are not applied and the view is attached to
     * nothing.
     */
    public final View inflate2(final int layoutId) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(layoutId, null);
    }

    protected final void setView(final View src) {
        view = src;
    }

    public void setPaused(final boolean flag) {
        paused = flag;
    }

    public final TaskFactory2 getFactory() {
        return factory;
    }

    public final View getView() {
        return view;
    }

    public final boolean isStarted() {
        return started;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    final void start() {
        if (!started) {
            started = true;
            onStart2();
        }
    }

    final void stop() {
        if (started) {
            started = false;
            onStop2();
        }
    }

    /**
     * After this, getContext and getFactory return null, including inside the onDestroy hook.
     */
    final void destroy() {
        if (!destroyed) {
            destroyed = true;
            if (started) {
                stop();
            }
            if (factory != null) {
                factory.cancelAll();
                factory = null;
            }
            if (view != null) {
                view = null;
            }
            context = null;
            onDestroy();
        }
    }

    /**
     * Unlike start, this has no guard: each call sets paused and invokes onPause again.
     */
    final void pause() {
        paused = true;
        onPause();
    }

    @Override
    public void onStart2() {
        final String tag = logTag;
        final Object[] args = { getClass().getSimpleName() };
        Logger.markStep();
    }

    @Override
    public void onStop2() {
        final String tag = logTag;
        final Object[] args = { getClass().getSimpleName() };
        Logger.markStep();
    }

    protected void onDestroy() {
        final String tag = logTag;
        final Object[] args = { getClass().getSimpleName() };
        Logger.markStep();
    }

    protected void onPause() {
        final String tag = logTag;
        final Object[] args = { getClass().getSimpleName() };
        Logger.markStep();
    }
}
