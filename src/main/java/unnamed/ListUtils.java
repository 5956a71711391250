/*
 * Helpers over MetaDetails lists: one returns the first element or null, the other tests whether
 * an item's last-modified time is 0.
 */
package unnamed;

import java.util.ArrayList;

public final class ListUtils {
    public static MetaDetails firstOrNull(ArrayList list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        return (MetaDetails) list.get(0);
    }

    public static boolean isEmptyItem(MetaDetails meta) {
        return meta.getLastModified() == 0;
    }
}
