package net.ralverio.np.tcm;

import java.io.UnsupportedEncodingException;

/** NpId generator class.
 */
public class NpId {
	/** NP online Id string. */
	private String onlineId = null;
	/** NP region ID string. */
	private String region = null;
	/** NP resource ID. */
	private NpIdResource resource = null;
	/** NP serial ID. */
	private byte[] subIdBytes = null;

	/** Constructor to make NP ID data.
	 * @param onlineId NP online id as string.
	 * @param subId serial id as byte array.
	 * @param region NP region id. (up to two character.)
	 * @param resource NP resource id.
	 */
	public NpId(String onlineId, byte[] subId, String region, NpIdResource resource) {
		this.onlineId = onlineId;
        this.subIdBytes = subId;
        this.region = region;
        this.resource = resource;
	}
	
	/** Returns the npid data in binary array.
	 * @return npid as binary.
	 */
	public byte[] getBytes() {
        // Fixed 36-byte layout: online ID at 0, region at 20-21, subId at 22-23, resource at 24,
        // and the byte 1 at 28.
        byte[] rawData = new byte[36];
		
        byte[] bytes;
        try {
            bytes = this.onlineId.getBytes("us-ascii");
        } catch (UnsupportedEncodingException e) {
            bytes = onlineId.getBytes();
        }
        // The online ID must be at most 20 bytes, or it would spill over the region field.
        System.arraycopy(bytes, 0, rawData, 0, bytes.length);

        try{
            bytes = this.region.getBytes("us-ascii");
        } catch (UnsupportedEncodingException e) {
           bytes = this.region.getBytes();
        }
        // Exactly two region bytes are copied, so region must be at least two characters long.
        System.arraycopy(bytes, 0, rawData, 20, 2);

        // subId must hold at least two bytes; only the first two are used.
        System.arraycopy(this.subIdBytes, 0, rawData, 22, 2);

        try{
            bytes = this.resource.getResource().getBytes("us-ascii");
        }catch (UnsupportedEncodingException e){
            bytes = this.resource.getResource().getBytes();
        }
        // Resource names are at most four bytes ("psp2"), fitting positions 24-27 before the flag
        // byte.
        System.arraycopy(bytes, 0, rawData, 24, bytes.length);

        rawData[28] = 1;

        // after 29 byte fill with zero
        
        return rawData;
	}
}
