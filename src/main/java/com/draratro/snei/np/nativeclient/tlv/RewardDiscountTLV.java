/*
 * Reads a discount record of four numbers at fixed offsets after the header: a discount type, an
 * 8-byte fixed amount, a percentage and a scope. It has only a constructor that takes the tag, and
 * no child TLVs.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class RewardDiscountTLV extends TLV {

	private long discountType;
	
	private long fixedAmount;
	
	private long percentage;
	
	private long scope;
	
    public RewardDiscountTLV(final Tag aTag) {
        super(aTag);
    }

	public long getDiscountType() {
		return discountType;
	}

	public long getFixedAmount() {
		return fixedAmount;
	}

	public long getPercentage() {
		return percentage;
	}

	public long getScope() {
		return scope;
	}
    

   @Override
   public int pack(byte[] aBytes) throws NativeClientException {
       int len = super.pack(aBytes);
       
       // tag and length header take the first 4 bytes
       int start = 4;
       // Layout: type at 4-7, fixed amount at 8-15, percentage at 16-19 and scope at 20-23, so the
       // body spans 20 bytes.
       discountType = BinaryUtil.getUInt32(aBytes, start);

       start += 4;
       // The only 8-byte field; the next step advances start by 8 instead of 4.
       fixedAmount = BinaryUtil.getLong64(aBytes, start);
       
       start += 8;
       percentage = BinaryUtil.getUInt32(aBytes, start);

       start += 4;
       scope = BinaryUtil.getUInt32(aBytes, start);       
       
       return len;
   }
   
   @Override
   public String toTlvString(int aDepth) {
       StringBuilder sb = super.toTlvHeaderString(aDepth);

       String indent = super.getIndentStr(aDepth);

	   sb.append(indent).append("discountType:            " + discountType + "\n");
	   sb.append(indent).append("fixedAmount:             " + fixedAmount + "\n");
	   sb.append(indent).append("percentage:              " + percentage + "\n");
	   sb.append(indent).append("scope:              " + scope + "\n");
	   sb.append(indent);
	   
       return sb.toString();
   }
}
