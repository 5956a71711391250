/*
 * Base type for converters that turn one TLV object into a ParcelableModel, found through
 * ConverterRegistry.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.nativeclient.NativeClientException;

public abstract class ModelConverter {
    public abstract ParcelableModel convert(Object value) throws NativeClientException;
}
