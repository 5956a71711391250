/*
 * Tracks running tasks by id in insertion order, under a lock on the map, and can cancel them all;
 * its own id is drawn once, at construction.
 */
package unnamed;

import android.content.Context;

import com.ralverio.psstore.util.IdGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TaskRegistry {
    private static Comparator idComparator = new TaskIdComparator();

    private int id;
    private Context context;
    private Map tasks;

    public TaskRegistry(final Context context) {
        tasks = new LinkedHashMap();
        this.context = context;
        id = IdGenerator.nextId();
    }

    public final Context getContext() {
        return context;
    }

    /**
     * A second task with the same id replaces the first entry.
     */
    final void register(final TaskHandle task) {
        synchronized (tasks) {
            tasks.put(task.getId(), task);
        }
    }

    public final int getId() {
        return id;
    }

    final void unregister(final TaskHandle task) {
        synchronized (tasks) {
            tasks.remove(task.getId());
        }
    }

    /**
     * Cancels from a snapshot because each cancel unregisters its task, which would change the map
     * during iteration; reversing the snapshot cancels the newest registrations first.
     */
    public final void cancelAll() {
        ArrayList orderedTasks;
        synchronized (tasks) {
            orderedTasks = new ArrayList(tasks.values());
        }
        Collections.reverse(orderedTasks);
        for (final Object e : orderedTasks) {
            final TaskHandle task = (TaskHandle) e;
            task.cancel();
        }
    }
}
