/*
 * Presenter base that owns a task factory and a content view, both built by subclass hooks in
 * init, and drives them through start, stop, pause and a one-time destroy. start and stop do
 * nothing when the started flag already matches, and forward to the content. destroy stops first,
 * then destroys the content and cancels the factory's tasks before dropping the host. pause
 * cancels pending tasks and pauses the content without changing the started flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralverio.psstore.util.Logger;

public abstract class BasePresenter implements Lifecycle {
    private static final String logTag = BasePresenter.class.getSimpleName();
    private PageNavigator host;
    private TaskFactory2 factory;
    private BaseView content;
    private boolean started;
    private boolean destroyed;
    private boolean paused;

    public BasePresenter(final PageNavigator host) {
        this.host = host;
    }

    /**
     * Must run before getFactory, getContent or getView return anything useful; the factory is
     * built first, so createContent may already call getFactory.
     */
    void init() {
        factory = createFactory();
        content = createContent();
    }

    public void setPaused(final boolean flag) {
        paused = flag;
        if (content != null) {
            content.setPaused(flag);
        }
    }

    /**
     * The body runs once; afterwards getContext throws NullPointerException because host is null.
     */
    void destroy() {
        if (!destroyed) {
            destroyed = true;
            if (started) {
                stop();
            }
            if (content != null) {
                content.destroy();
                content = null;
            }
            if (factory != null) {
                factory.cancelAll();
                factory = null;
            }
            host = null;
            onDestroy();
        }
    }

    protected abstract TaskFactory2 createFactory();

    protected abstract BaseView createContent();

    public final Context getContext() {
        return host.getContext();
    }

    public final PageNavigator getHost() {
        return host;
    }

    public final TaskFactory2 getFactory() {
        return factory;
    }

    public final BaseView getContent() {
        return content;
    }

    public final boolean isStarted() {
        return started;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    public final boolean isPaused() {
        return paused;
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

    /**
     * Throws NullPointerException before init or after destroy, when content is null.
     */
    public View getView() {
        return content.getView();
    }

    public int getLayoutId() {
        return 0;
    }

    void start() {
        if (!started) {
            started = true;
            onStart2();
            if (content != null) {
                content.start();
            }
        }
    }

    void stop() {
        if (started) {
            started = false;
            onStop2();
            if (content != null) {
                content.stop();
            }
        }
    }

    /**
     * Cancels every registered task of the factory before pausing the content; the paused flag
     * changes only through setPaused.
     */
    void pause() {
        if (factory != null) {
            factory.cancelAll();
        }
        final String tag = logTag;
        final Object[] args = { getClass().getSimpleName() };
        Logger.markStep();
        if (content != null) {
            content.pause();
        }
    }
}
