/*
 * Clears ContentCache by passing a null key array, and always reports success.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.ContentCache;

public class Task_ClearAllCache extends TaskBase {

    public Task_ClearAllCache(Context context, Bundle input) {
        super(context, input);
    }

    /* (non-Javadoc)
     * @see com.draratro.snei.np.android.core.common.nav.task.TaskBase#execute(android.os.Bundle, android.os.Bundle)
     */
    @Override
    protected final int execute(Bundle input, Bundle output) {
        // The cast picks the String[] overload of clear for the null argument.
        ContentCache.clear((String[]) null);
        // Returns 0 whatever clear did; an exception from it propagates through run as a failure.
        return 0;
    }

    /* (non-Javadoc)
     * @see com.draratro.snei.np.android.core.common.nav.task.TaskBase#isValidInput(android.os.Bundle)
     */
    @Override
    protected final boolean isValidInput(Bundle input) {
        // Accepts any input, including null, so the factory never rejects this task.
        return true;
    }

}
