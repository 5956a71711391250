/*
 * Adapts a fetched ProductInfoTLV for storage. For type id 1 it returns the embedded
 * GameProductInfo TLV paired with that entity type's ordinal, and it adds the reward id it was
 * built with to the extras Bundle; any other type id yields null.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.ProductInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

final class ProductInfoTlvCallback implements ProductInfoMapper
{
  final String rewardId;
  final ProductInfoTable outer;
  
  ProductInfoTlvCallback(ProductInfoTable outerTable, String rewardId)
  {
    this.rewardId = rewardId;
    outer = outerTable;
  }
  
  @Override
  public final Pair mapProductInfo(ProductInfoTLV ptlv, Bundle extras, int typeId)
  {
    Pair res = null;
    if (1 == typeId)
    {
      int tlvType = EntityType.GameProductInfo.ordinal();
      TLV[] productTlvs = { ptlv.getGameProductInfo() };
      res = new Pair(Integer.valueOf(tlvType), productTlvs);
      // ProductInfoTable.insertFromTlvs refuses a Bundle without a RewardId entry; this puts in
      // the id passed to the constructor.
      extras.putString(RewardColumns.RewardId.toString(), rewardId);
    }
    return res;
  }
}
