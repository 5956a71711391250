/*
 * Reads a TV episode record out of a byte buffer: two unsigned 32-bit numbers (season order and
 * episode number) at fixed positions, then up to four optional nested TLVs found by a TLVParser.
 * pack must run before the getters or toTlvString, because until then the numbers are 0 and the
 * nested fields are null. ViewableMediaDrmContentSubInfoTLV asks for this record as its optional
 * TV info when isVideo is true.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class TvInfoTLV extends TLV {
	/**
	 * Byte widths of the two fixed fields. Together with the four bytes before them, they give the
	 * parser start of 12 in pack (4 + 4 + 4).
	 */
	public static final int SEASON_ORDER_LENGTH = 4;
	public static final int EPISODE_NUMBER_LENGTH = 4;
	
	//member variables
	private long seasonOrder=0;
	private long episodeNumber=0;
	/**
	 * Each optional field stays null when its tag is absent, and toTlvString skips the null ones.
	 */
	private StringTLV tvSeasonNameTLV=null; //OPTIONAL
	private StringTLV tvNetworkTLV=null; //OPTIONAL
	private StringTLV tvSeriesNameTLV=null; //OPTIONAL
	private OriginalAirDateTLV originalAirDateTLV=null; //OPTIONAL
	
	//constructors
	public TvInfoTLV() {
		super(Tag.TV_INFO_TLV);
	}
	
	public TvInfoTLV(Tag expectedTag) {
		super(expectedTag);
	}

	public long getEpisodeNumber() {
		return episodeNumber;
	}

	public OriginalAirDateTLV getOriginalAirDate() {
		return originalAirDateTLV;
	}

	public long getSeasonOrder() {
		return seasonOrder;
	}

	public StringTLV getTvNetworkTLV() {
		return tvNetworkTLV;
	}

	public StringTLV getTvSeasonNameTLV() {
		return tvSeasonNameTLV;
	}

	public StringTLV getTvSeriesNameTLV() {
		return tvSeriesNameTLV;
	}

	public int pack(byte[] buffer) throws NativeClientException {
		int offset = super.pack(buffer);
		seasonOrder = BinaryUtil.getUInt32(buffer, 4);
		episodeNumber = BinaryUtil.getUInt32(buffer, 8);
		
		// Nested TLVs start right after episodeNumber: byte 8 plus its 4 bytes gives 12.
		TLVParser parser = new TLVParser(buffer, 12, protocolVersion);
		tvSeasonNameTLV=(StringTLV)parser.getOptionalInstance(Tag.TV_SEASON_NAME_TLV);
		tvNetworkTLV=(StringTLV)parser.getOptionalInstance(Tag.TV_NETWORK_TLV);
		tvSeriesNameTLV=(StringTLV)parser.getOptionalInstance(Tag.TV_SERIES_NAME_TLV);
		originalAirDateTLV=(OriginalAirDateTLV)parser.getOptionalInstance(Tag.ORIGINAL_AIR_DATE_TLV);
		
		return offset;
	}

	public String toTlvString(int level) {
	    StringBuilder build = super.toTlvHeaderString(level);
	    String indent=super.getIndentStr(level);
	    
	    // Raised only after indent is taken, so this record's own lines keep the caller's indent
	    // while nested TLVs render one level deeper.
	    level++;
	    build.append(indent).append("seasonOrder:     ").append(seasonOrder).append("\n");
	    build.append(indent).append("episodeNumber:   ").append(episodeNumber).append("\n");
	    
	    if (this.tvSeasonNameTLV!=null) build.append(indent).append("seasonNameTLV:   ").append(tvSeasonNameTLV.toTlvString(level)).append("\n");
	    if (this.tvNetworkTLV!=null) build.append(indent).append("networkTLV:      ").append(tvNetworkTLV.toTlvString(level)).append("\n");
	    if (this.tvSeriesNameTLV!=null) build.append(indent).append("seriesNameTLV:   ").append(tvSeriesNameTLV.toTlvString(level)).append("\n");
	    if (this.originalAirDateTLV!=null) build.append(indent).append("originalAirDate: ").append(originalAirDateTLV.toTlvString(level)).append("\n");
	    
		return build.toString();
	}
}
