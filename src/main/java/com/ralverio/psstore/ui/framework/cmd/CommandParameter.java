/*
 * Integer key and value pair that CommandDefinition stores under its key.
 */
package com.ralverio.psstore.ui.framework.cmd;

public final class CommandParameter {
    public int key;
    public int value;

    public CommandParameter(int key, int value) {
        this.key = key;
        this.value = value;
    }
}
