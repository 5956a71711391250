/*
 * Owns seven preallocated Message2 slots that callers fetch by index and reuse instead of
 * allocating new ones.
 */
package com.ralverio.psstore.util;

import java.util.ArrayList;

public final class MessagePool
{
    private ArrayList<Message2> messages = new ArrayList<Message2>(7);

    public MessagePool()
    {
        for (int i = 0; i < 7; ++i)
        {
            this.messages.add(new Message2());
        }
    }

    /**
     * Returns the lowest-index slot with a nonzero what, or null when there is none.
     */
    public final Message2 findActive()
    {
        for (final Message2 message : this.messages)
        {
            if (message.getWhat() != 0)
            {
                return message;
            }
        }

        return null;
    }

    public final Message2 get(final int index)
    {
        // index must be 0 to 6; ArrayList.get throws otherwise.
        return this.messages.get(index);
    }

    public final boolean isAllFinished()
    {
        // Fresh slots are unfinished, so this stays false until finish has been called on all
        // seven with no later init or reset.
        for (final Message2 message : this.messages)
        {
            if (! message.isFinished())
            {
                return false;
            }
        }

        return true;
    }
}
