/*
 * Bookkeeping for one child of CompositePresenter: its id, its presenter and where it is shown.
 */
package unnamed;

import android.view.ViewGroup;

final class ChildEntry {
    public int id;
    public BasePresenter presenter;
    /**
     * Non-null exactly while showChild has attached the child's view; hideChild clears it.
     */
    public ViewGroup container;

    public ChildEntry(final int id, final BasePresenter presenter) {
        this.id = id;
        this.presenter = presenter;
        container = null;
    }
}
