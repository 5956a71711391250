/*
 * Declares one callback that turns a product TLV, cursor-derived Bundle and key prefix id into a
 * Pair.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import com.draratro.snei.np.nativeclient.tlv.ProductInfoTLV;

public interface ProductInfoMapper {
        Pair mapProductInfo(ProductInfoTLV product, 
        		Bundle cursorData, 
        		int keyPrefixId);
}
