/*
 * Holds paging and timing counters: start and end time, limit, offset, count and total. Each is a
 * long that starts at zero and is only written through its setter here.
 */
package unnamed;

public final class PagingCounters {

	private long startTime;
	private long limit;
	private long offset;
	private long count;
	private long total;
	private long endTime;

	public final void setStartTime(final long startTime) {
		this.startTime = startTime;
	}

	public final void setEndTime(final long endTime) {
		this.endTime = endTime;
	}

	public final void setTotal(final long total) {
		this.total = total;
	}

	public final void setCount(final long count) {
		this.count = count;
	}

	public final void setOffset(final long offset) {
		this.offset = offset;
	}

	public final void setLimit(final long limit) {
		this.limit = limit;
	}
}
