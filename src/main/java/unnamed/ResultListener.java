package unnamed;

/**
 * Told when a queued request has been sent, so the next one can be posted.
 */
interface ResultListener {

	/**
	 * Without this call, the next queued request is never posted.
	 */
	void onRequestFinished();
}
