/*
 * Success and failure callbacks for an operation; onError adds an integer flags argument.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback2 {
	void onResult(int resultCode, Object cookie, String action, Bundle args, Bundle bundle1);

	void onError(int resultCode, Object cookie, String action, Bundle args, Bundle bundle1, int flags);
}
