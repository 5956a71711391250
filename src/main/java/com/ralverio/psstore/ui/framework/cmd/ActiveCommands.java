/*
 * Holds the asynchronous ResultCommands a CommandRunner tracks; CommandRunner locks this object
 * before touching the set.
 */
package com.ralverio.psstore.ui.framework.cmd;

import java.util.HashSet;
import java.util.Set;

final class ActiveCommands
{
    public Set commands = new HashSet();
}
