/*
 * Orders task handles by ascending id, with null before any handle.
 */
package unnamed;

import java.util.Comparator;

final class TaskIdComparator implements Comparator {
    @Override
    public final int compare(final Object lhs, final Object rhs) {
        final TaskHandle leftHandle = (TaskHandle) lhs;
        final TaskHandle rightHandle = (TaskHandle) rhs;
        int result;
        if (leftHandle == null) {
            if (rightHandle == null) {
                result = 0;
            } else {
                result = -1;
            }
        } else if (rightHandle == null) {
            result = 1;
        } else if (leftHandle.getId() < rightHandle.getId()) {
            result = -1;
        } else if (leftHandle.getId() > rightHandle.getId()) {
            result = 1;
        } else {
            result = 0;
        }
        return result;
    }
}
