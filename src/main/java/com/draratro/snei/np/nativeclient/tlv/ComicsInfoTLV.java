package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * It represents product information for Comic. It has comicType(comicstype), magazine(magazine_tlv) and 
 * original air date(Originalairdate_TLV).
 *
 */
public class ComicsInfoTLV extends TLV {
	
	/**
	 * The length of the comicstype / コミックスの種別。
	 */
	public static final int COMIC_TYPE_LENGTH = 4;
	
    /**
     * The comicstype / コミックスの種別。
     */
    private long comicType = 0;
    
    /**
     * The magazine / 連載元雑誌。
     */
    private StringTLV magazine;
    
    /**
     * The original air date / 初放送日。
     */
    private OriginalAirDateTLV originalAirDate;
    
    /**
     * The reserved word is parsed and printed but carries no meaning here.
     */
    public static final int RESERVED_FIELD_LENGTH = 4;
    private long emptyReservedField = 0;
	
	/**
	 * {@inheritDoc}
	 */
	public ComicsInfoTLV() {
		super(Tag.COMIC_INFO_TLV);
	}
	
    /**
     * {@inheritDoc}
     */
    public ComicsInfoTLV(Tag tag) {    
    	super(tag);
    }
	
	/**
     * Gets the comicstype / コミックスの種別取得。
     * 
     * @return comicstype.
     */
	public long getComicType() {
		return comicType;
	}
	
	/**
     * Gets the magazine / 連載元雑誌取得。
     * 
     * <p>Can be null if it does not exist.
     * 
     * @return magazine.
     */
	public StringTLV getMagazine() {
		return magazine;
	}
	
	/**
     * Gets the original air date / 初放送日取得。
     * 
     * <p>Can be null if it does not exist.
     * 
     * @return original air date.
     */
	public OriginalAirDateTLV getOriginalAirDate() {
		return originalAirDate;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @exception NativeClientException
	 * 				Invalid buffer length.
	 */
	@Override
	public int pack(byte[] buffer) throws NativeClientException {
		// The base header occupies bytes 0-7 as read here, so fields start at offset 4 relative to
		// the data part; comicType is read at 4, the reserved word at 8, and child TLVs from 12
		// onward.
		int s = super.pack(buffer);
		comicType = BinaryUtil.getUInt32(buffer, 4);
		emptyReservedField = BinaryUtil.getUInt32(buffer, 8);
		// Child TLVs begin after the 4-byte comic type and 4-byte reserved field: 4 + 4 + 4 = 12.
		TLVParser tlvParser = new TLVParser(buffer, 12, protocolVersion);
		// Magazine is read before the air date, so the parser sees the children in that order;
		// either may be absent and is then left null.
		magazine = (StringTLV) tlvParser.getOptionalInstance(Tag.MAGAZINE_TLV);
		originalAirDate = (OriginalAirDateTLV)tlvParser.getOptionalInstance(Tag.ORIGINAL_AIR_DATE_TLV);
		return s;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toTlvString(int indent){
		StringBuilder sb = super.toTlvHeaderString(indent);
		String indentStr = super.getIndentStr(indent);
		// Nested TLVs are printed one level deeper than this TLV's own fields.
		indent ++;
		sb.append(indentStr).append("comicType:              " + comicType + "\n");
		sb.append(indentStr).append("emptyReservedField: " + emptyReservedField + "\n");
		if(magazine != null){
			sb.append(indentStr).append("magazine:       " + magazine.toTlvString(indent) + "\n");
		}
		if(originalAirDate != null){
			// The label says publicationDate although the value is the original air date.
			sb.append(indentStr).append("publicationDate:     " + originalAirDate.toTlvString(indent) + "\n");
		}
		return sb.toString();
	}
}
