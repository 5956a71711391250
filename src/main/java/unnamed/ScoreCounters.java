/*
 * Holds six long counters: score, rank, bytes, level, hits and misses. Each starts at zero and is
 * only written through its setter here.
 */
package unnamed;

public final class ScoreCounters {	
    private long score;
    private long rank;
    private long bytes;
    private long level;
    private long hits;
    private long misses;
    
    public final void setScore(final long score) {
        this.score = score;
    }
    
    public final void setLevel(final long level) {
        this.level = level;
    }
    
    public final void setRank(final long rank) {
        this.rank = rank;
    }
    
    public final void setHits(final long hits) {
        this.hits = hits;
    }
    
    public final void setMisses(final long misses) {
        this.misses = misses;
    }
    
    public final void setBytes(final long bytes) {
        this.bytes = bytes;
    }
    
}
