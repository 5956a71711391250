/*
 * Receives posted results: onSuccess with a payload, and onResult with an int code.
 */
package unnamed;

public interface ResultCallback {
	public void onSuccess(int type, String operation, Object result);

	public void onResult(int result, String operation, int state, Object data);
}
