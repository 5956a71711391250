/*
 * Presenter that inflates a root layout and manages child presenters keyed by id, attaching their
 * views into one inner container on demand. Subclasses add children from onInit, which runs after
 * the base init. A child counts as shown while its ChildEntry.container is set. start and pause
 * reach the children after the parent, stop reaches shown children before the parent, and destroy
 * hides and destroys every child before the base teardown.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;

import java.util.HashMap;
import java.util.Map;

public abstract class CompositePresenter extends BasePresenter {
    private static final String logTag = CompositePresenter.class.getSimpleName();

    private ViewGroup container;
    private Map children;

    private ChildEntry findEntry(final int id) {
        return (ChildEntry) children.get(id);
    }

    protected abstract void onInit();

    public CompositePresenter(final PageNavigator host, final int layoutId) {
        super(host);
        children = new HashMap();
        final LayoutInflater inflater = host.getActivity().getLayoutInflater();
        // Inflated with a null parent during construction, before init, so getView already works
        // before the base content exists.
        container = (ViewGroup) inflater.inflate(layoutId, null);
    }

    @Override
    final void init() {
        super.init();
        onInit();
    }

    /**
     * Unknown or already shown ids are logged and ignored. Every child goes into the same inner
     * view, so showing two children puts both views there.
     */
    public final void showChild(final int id) {
        final ChildEntry entry = findEntry(id);
        if (entry == null) {
            final String tag = logTag;
            final Object[] args = { id };
            Logger.markStep();
            return;
        }
        if (entry.container != null) {
            final String tag = logTag;
            final Object[] args = { id };
            Logger.markStep();
            return;
        }
        final View view = entry.presenter.getView();
        final ViewGroup childContainer = (ViewGroup) container
                .findViewById(R.id.layout_category_or_product);
        childContainer.addView(view);
        entry.container = childContainer;
        // A child shown while the parent is stopped is started later by the parent's start.
        if (isStarted()) {
            entry.presenter.start();
        }
    }

    /**
     * A duplicate id throws IllegalArgumentException before the new child is initialised, so the
     * existing entry is kept.
     */
    protected final void addChild(final int id, final BasePresenter presenter) {
        if (children.containsKey(id)) {
            throw new IllegalArgumentException();
        }
        presenter.init();
        children.put(id, new ChildEntry(id, presenter));
    }

    @Override
    public final void setPaused(final boolean flag) {
        super.setPaused(flag);
        for (final Object e : children.values()) {
            final ChildEntry entry = (ChildEntry) e;
            entry.presenter.setPaused(flag);
        }
    }

    /**
     * Children are handled first, so their views are detached and their tasks cancelled while the
     * parent still exists; clearing the map makes the stop called by super.destroy skip them.
     */
    @Override
    final void destroy() {
        for (final Object e : children.values()) {
            final ChildEntry entry = (ChildEntry) e;
            if (entry.container != null) {
                hideChild(entry.id);
            }
            entry.presenter.destroy();
        }
        children.clear();
        container = null;
        super.destroy();
    }

    /**
     * Stops the child before removing its view; unknown or hidden ids are logged and ignored.
     */
    public final void hideChild(final int id) {
        final ChildEntry entry = findEntry(id);
        if (entry == null) {
            final String tag = logTag;
            final Object[] args = { id };
            Logger.markStep();
            return;
        }
        if (entry.container == null) {
            final String tag = logTag;
            final Object[] args = { id };
            Logger.markStep();
            return;
        }
        final View view = entry.presenter.getView();
        if (entry.presenter.isStarted()) {
            entry.presenter.stop();
        }
        entry.container.removeView(view);
        entry.container = null;
    }

    public final BasePresenter getChild(final int id) {
        final ChildEntry entry = findEntry(id);
        return (entry == null) ? null : entry.presenter;
    }

    @Override
    public final View getView() {
        return container;
    }

    @Override
    final void start() {
        super.start();
        for (final Object e : children.values()) {
            final ChildEntry entry = (ChildEntry) e;
            if (entry.container != null) {
                entry.presenter.start();
            }
        }
    }

    /**
     * Stops children before the parent, the reverse of start, and skips hidden children, which
     * were stopped when they were hidden.
     */
    @Override
    final void stop() {
        for (final Object e : children.values()) {
            final ChildEntry entry = (ChildEntry) e;
            if (entry.container != null) {
                entry.presenter.stop();
            }
        }
        super.stop();
    }

    /**
     * Pauses every child, shown or hidden, which also cancels each child's tasks.
     */
    @Override
    final void pause() {
        super.pause();
        for (final Object e : children.values()) {
            final ChildEntry entry = (ChildEntry) e;
            entry.presenter.pause();
        }
    }
}
