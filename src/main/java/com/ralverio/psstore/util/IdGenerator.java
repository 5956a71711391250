package com.ralverio.psstore.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide thread-safe ID source; after Integer.MAX_VALUE the counter wraps to negative
 * values.
 */
public final class IdGenerator {
    
    private static AtomicInteger counter = new AtomicInteger(1);
    
    /**
     * Returns the next integer in the sequence of ID values.
     * 
     * @return the next ID, starting at 1
     */
    public static int nextId() {
        return counter.getAndIncrement();
    }
}
