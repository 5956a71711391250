package unnamed;

/**
 * One queued analytics event read back from pending_event: its row id, the event it names
 * and the parameter values stored with it.
 */
final class PendingEvent {

	private final long id;
	private final String specName;
	private final String[] params;

	PendingEvent(long id, String specName, String[] params) {
		this.id = id;
		this.specName = specName;
		this.params = params;
	}

	public final long getId() {
		return id;
	}

	/**
	 * The event spec the row was stored for.
	 */
	public final RequestParams getBody() {
		// The spec is looked up from the stored name on every call, not when the row is read.
		return AnalyticsEvent.valueOf(specName);
	}

	/**
	 * The parameter values to send with the event.
	 */
	public final String[] getTarget() {
		// The stored array itself is returned, not a copy.
		return params;
	}
}
