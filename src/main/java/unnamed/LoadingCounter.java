/*
 * Reference-counts loading users per id and shows the widget's loading indicator while the total
 * across all ids is above zero.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.ralverio.psstore.ui.widget.ActionBarHolder;
import com.ralverio.psstore.util.Logger;

final class LoadingCounter {
    private ActionBarHolder widget;
    private boolean shown;
    private Map counts;

    public LoadingCounter(final ActionBarHolder widget) {
        this.widget = widget;
        shown = false;
        counts = new HashMap();
    }

    private int total() {
        int n = 0;
        for (final Object e : counts.values()) {
            final CounterEntry entry = (CounterEntry) e;
            n += entry.count;
        }
        return n;
    }

    public final void acquire(final int id) {
        CounterEntry entry = (CounterEntry) counts.get(id);
        if (entry == null) {
            entry = new CounterEntry();
            counts.put(id, entry);
        }
        // Shows the indicator when the total is still zero before this increment; e.g. acquire(5)
        // on an empty map shows it and sets the count for 5 to 1, while a later acquire(7) sees a
        // total of 1 and leaves it.
        if (!shown && total() <= 0) {
            final String tag = LoadingController.logTag;
            final Object[] args = { id };
            Logger.markStep();
            widget.setLoadingVisible(true);
        }
        ++entry.count;
    }

    /**
     * Unknown ids and zero counts are not decremented, but the total check still runs, so a stray
     * release can hide the indicator; e.g. after acquire(5) and acquire(7), release(5) leaves a
     * total of 1 and only release(7) hides it.
     */
    public final void release(final int id) {
        final CounterEntry entry = (CounterEntry) counts.get(id);
        if (entry != null) {
            if (entry.count > 0) {
                --entry.count;
            } else {
                final String tag = LoadingController.logTag;
                final Object[] args = { id };
                Logger.markStep();
            }
        }
        if (total() <= 0) {
            final String tag = LoadingController.logTag;
            final Object[] args = { id };
            Logger.markStep();
            shown = false;
            widget.setLoadingVisible(false);
        }
    }
}
