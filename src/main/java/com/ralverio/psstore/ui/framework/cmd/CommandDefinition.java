/*
 * Pairs an ActivityCommand with parameters keyed by number. Slots 1 to 3 always exist, and a
 * custom parameter is added only when its key is at least 1000.
 */
package com.ralverio.psstore.ui.framework.cmd;

import java.util.HashMap;
import java.util.Map;

public final class CommandDefinition {
    public Map parameters;
    public ActivityCommand command;

    public CommandDefinition(ActivityCommand code, int param1, int param2, int param3) {
        this(code, param1, param2, param3, null);
    }

    public CommandDefinition(ActivityCommand cmd, int p1, int p2, int p3, CommandParameter[] custom) {
        this.command = cmd;
        this.parameters = new HashMap();
        this.parameters.put(Integer.valueOf(1), new CommandParameter(1, p1));
        this.parameters.put(Integer.valueOf(2), new CommandParameter(2, p2));
        this.parameters.put(Integer.valueOf(3), new CommandParameter(3, p3));

        if (custom != null) {
            for (CommandParameter param : custom) {
                // Example: a custom key of 5 is dropped, so slots 1 to 3 can never be overwritten;
                // two customs with key 1000 leave the later one in the map.
                if (param.key >= 1000) {
                    this.parameters.put(Integer.valueOf(param.key), param);
                }
            }
        }
    }
}
