/*
 * Mutable state shared by one CommandRunner and its posted runnables.
 */
package com.ralverio.psstore.ui.framework.cmd;

import java.util.HashMap;
import java.util.Map;

final class CommandState {
    // 1: not started, 2: terminated, 3: running
    public int state = 1;
    /**
     * A command id, looked up in commandMap, not an index into the definitions array.
     */
    public int startIndex;
    /**
     * -1 means no saved selection; saveSelection sets it and restart clears it.
     */
    public int pendingIndex;
    public CommandDefinition current;
    public CommandResult result;
    public CommandListener listener;
    Map commandMap;

    public CommandState(CommandDefinition[] defs, int index, CommandListener listener) {
        this.startIndex = index;
        this.pendingIndex = -1;
        this.current = null;
        this.result = null;
        this.listener = listener;
        // Null or empty definitions leave commandMap null, which makes advance return at once.
        if ((defs == null) || (defs.length <= 0)) {
            this.commandMap = null;
        } else {
            this.commandMap = new HashMap(defs.length);
            int i = 0;
            for (int end = defs.length; i < end; i++){               
                CommandDefinition ccd = defs[i];
                // Keys are command ids; two definitions with the same id keep only the later one.
                this.commandMap.put(Integer.valueOf(ccd.command.getCommandId()), ccd);
            }
        }
    }
}
