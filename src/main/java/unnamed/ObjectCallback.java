/*
 * Same pair for general results: an int status, or the loaded object.
 */
package unnamed;

import android.os.Bundle;

public interface ObjectCallback
{
    void onLoaded(int token, Bundle extras, int status);
    
    void onLoaded(int token, Bundle extras, Object result);
}
