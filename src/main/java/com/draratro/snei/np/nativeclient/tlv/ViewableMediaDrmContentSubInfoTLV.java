/*
 * Parses the DRM content sub-info record shared by the video and comic subclasses. pack reads
 * sales type at byte 4 and first-play expiration at byte 8, then a TLVParser reads nested TLVs
 * from a start that depends on the protocol version. File ID, product name and production company
 * are fetched with getInstance; the LCID and either TV or comic info are fetched with
 * getOptionalInstance, and isVideo, which subclasses override, decides between TV and comic.
 * Setters let callers fill fields directly, and toTlvString renders whatever pack or the setters
 * stored.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class ViewableMediaDrmContentSubInfoTLV extends TLV {
	public static final int SALES_TYPE_LENGTH = 4;
	public static final int FIRST_PLAY_EXPIRATION_LENGTH = 4;
	
	private long salesType = 0;
	private long firstPlayExpiration = 0;
	private StringTLV fileIdTLV = null;
	private StringTLV lcidTLV = null;
	private StringTLV productNameTLV = null;
	private StringTLV productionCompanyTLV = null;
	private TvInfoTLV tvInfoTLV = null;
	private ComicsInfoTLV comicInfoTLV = null;
	
	public ViewableMediaDrmContentSubInfoTLV(Tag expectedTag) {
		super(expectedTag);
	}

	public ComicsInfoTLV getComicInfo(){
		return this.comicInfoTLV;
	}
	
	/**
	 * Start of the nested TLVs: 20 from protocol version 12, otherwise 12 (4 + sales type 4 +
	 * first-play expiration 4). VideoDrmContentSubInfoTLV uses this to place its own parser, and
	 * pack repeats the same choice inline, so the two must change together.
	 */
	public int getCommonTLVSize() {
		return super.isSupportedVersion(12) ? 20 : 12; 
	}

	public StringTLV getFileIdTLV() {
		return fileIdTLV;
	}

	public long getFirstPlayExpiration() {
		return firstPlayExpiration;
	}

	public StringTLV getLcid() {
		return this.lcidTLV;
	}
	
	public StringTLV getProductName() {
		return productNameTLV;
	}
	
	public StringTLV getProductionCompany() {
		return productionCompanyTLV;
	}

	public long getSalesType() {
		return salesType;
	}

	public TvInfoTLV getTvInfo(){
		return this.tvInfoTLV;
	}

	public boolean isComics() {
		return false;
	}

	/**
	 * Returns false here, so pack looks for comic info; VideoDrmContentSubInfoTLV overrides it so
	 * pack looks for TV info.
	 */
	public boolean isVideo() {
		return false;
	}

	public int pack(byte[] buffer) throws NativeClientException {
		int offset = super.pack(buffer);
		this.salesType = BinaryUtil.getUInt32(buffer, 4);
		this.firstPlayExpiration = BinaryUtil.getUInt32(buffer, 8);
			
		TLVParser parser = 
			new TLVParser(buffer, super.isSupportedVersion(12) ? 20 : 12, protocolVersion);
		fileIdTLV = (StringTLV)parser.getInstance(Tag.FILE_ID_TLV);		

		lcidTLV = (StringTLV) parser.getOptionalInstance(Tag.LCID_TLV);

		// A given pack call fills only one of tvInfoTLV and comicInfoTLV, chosen by the runtime
		// class through isVideo.
		if(this.isVideo()){
			this.tvInfoTLV = (TvInfoTLV)parser.getOptionalInstance(Tag.TV_INFO_TLV);
		} else {
			this.comicInfoTLV = (ComicsInfoTLV)parser.getOptionalInstance(Tag.COMIC_INFO_TLV);
		}
		
		productNameTLV= (StringTLV)parser.getInstance(Tag.PRODUCT_NAME_TLV);			
		productionCompanyTLV= (StringTLV)parser.getInstance(Tag.PRODUCTION_COMPANY_TLV); 

		return offset;
	}

	public void setFileIdTLV(StringTLV fileIdTLV) {
		this.fileIdTLV = fileIdTLV;
	}

	public void setFirstPlayExpiration(long firstPlayExpiration) {
		this.firstPlayExpiration = firstPlayExpiration;
	}
	
	public void setLcid(StringTLV lcid) {
		this.lcidTLV = lcid;
	}
	
	public void setProductName(StringTLV name) {
		this.productNameTLV = name;
	}
	
	public void setProductionCompany(StringTLV productionCompany) {
		this.productionCompanyTLV = productionCompany;
	}

	public void setSalesType(long salesType) {
		this.salesType = salesType;
	}

	public String toTlvString(int level) {
	    StringBuilder build = super.toTlvHeaderString(level);
	    String indent=super.getIndentStr(level);
	    build.append(indent).append("salesType:          ").append(salesType).append("\n");
	    build.append(indent).append("firstPlayExpiration:").append(firstPlayExpiration).append("\n");
	    // fileIdTLV, productNameTLV and productionCompanyTLV are dereferenced without checks, so
	    // pack or the setters must have set them before this runs.
	    build.append(indent).append("fileId:             ").append(fileIdTLV.toTlvString(level)).append("\n");
	    build.append(indent);
	    if (this.lcidTLV!=null) build.append("lcId:               ").append(lcidTLV.toTlvString(level)).append("\n");
	    build.append(indent).append("productName:        ").append(productNameTLV.toTlvString(level)).append("\n");
	    build.append(indent).append("productionCompany:  ").append(productionCompanyTLV.toTlvString(level)).append("\n");
	    build.append(indent);
	    // After pack, at most one of these two lines prints, because pack fills only one of the
	    // two fields.
	    if (this.tvInfoTLV!=null) build.append("tvInfo:             ").append(tvInfoTLV.toTlvString(level)).append("\n");
	    if (this.comicInfoTLV!=null) build.append("comicInfo:             ").append(comicInfoTLV.toTlvString(level)).append("\n");
		return build.toString();
	}
}
