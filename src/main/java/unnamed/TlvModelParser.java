/*
 * Base type for parsers that read a model out of a TLVParser, chosen by
 * ConverterRegistry.getParser using an API object's class name.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;

public abstract class TlvModelParser {
    public abstract ParcelableModel parse(TLVParser parser) throws NativeClientException;
}
