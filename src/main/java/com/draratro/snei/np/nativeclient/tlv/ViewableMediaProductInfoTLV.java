package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

import java.util.List;

public class ViewableMediaProductInfoTLV extends ViewableMediaProductThinInfoTLV {
	
	private StringTLV productLongDescriptionTLV = null;
	private StringTLV copyRightNoticeTLV = null; 
	private StringTLV legalDescriptionTLV = null; //OPTIONAL
	/**
	 * Each list field is set only when a LIST with the matching inner tag is found; otherwise it
	 * stays null.
	 */
	private ListTLV videoSkuInfoTLVList = null;
	private ListTLV comicSkuInfoTLVList = null;
	private ListTLV genreTLVList = null;
	private ListTLV castTLVList = null;
	private ListTLV crewTLVList = null;
	
	public ViewableMediaProductInfoTLV(Tag expectTag) {
		super(expectTag);
	}
	
	public ListTLV getCastTLVList() {
		return castTLVList;
	}
	
	public ListTLV getComicSkuInfoTLVList() {
		return comicSkuInfoTLVList;
	}	
	
	public StringTLV getCopyRightNotice() {
		return copyRightNoticeTLV;
	}
	
	public ListTLV getCrewTLVList() {
		return crewTLVList;
	}
	
	public ListTLV getGenreTLVList() {
		return genreTLVList;
	}
	
	public StringTLV getLegalDescription() {
		return legalDescriptionTLV;
	}
	
	public StringTLV getProductLongDescription() {
		return productLongDescriptionTLV;
	}
	
	public ListTLV getVideoSkuInfoTLVList() {
		return videoSkuInfoTLVList;
	}	
	
	public int pack(byte[] buffer) throws NativeClientException {
		int offset = super.pack(buffer);
	
		TLVParser parser = new TLVParser(buffer, super.getCommonTLVSize(), protocolVersion);
	
		productLongDescriptionTLV = (StringTLV)parser.getInstance(Tag.PRODUCT_LONG_DESCRIPTION_TLV);
		legalDescriptionTLV = (StringTLV)parser.getOptionalInstance(Tag.LEGAL_DESCRIPTION_TLV);
		if(super.isSupportedVersion(12)){
			copyRightNoticeTLV = (StringTLV)parser.getOptionalInstance(Tag.COPY_RIGHT_NOTICE_TLV);
		} else {
			copyRightNoticeTLV = (StringTLV)parser.getInstance(Tag.COPY_RIGHT_NOTICE_TLV);	
		}
		// Every LIST is collected, then sorted into fields by inner tag. Lists with other inner
		// tags are ignored, and if two share an inner tag, the later one in the returned list
		// wins.
		List<ListTLV> listTLVList = (List<ListTLV>) parser.getInstances(Tag.LIST);
		for(ListTLV listTLV : listTLVList) {
			if(listTLV.getInnerTag() == Tag.VIDEO_SKU_INFO_TLV){ 
				videoSkuInfoTLVList = listTLV;
			} else if(listTLV.getInnerTag() == Tag.GENRE_TLV){
				genreTLVList = listTLV;
			} else if(listTLV.getInnerTag() == Tag.CAST_TLV){
				castTLVList = listTLV;
			} else if(listTLV.getInnerTag() == Tag.CREW_TLV){
				crewTLVList = listTLV;
			} else if(listTLV.getInnerTag() == Tag.COMIC_SKU_INFO_TLV){ 
				comicSkuInfoTLVList = listTLV;
			}
		}//for
		return offset;
	}
	
	public void setCopyRightNotice(StringTLV copyRightNotice) {
		this.copyRightNoticeTLV = copyRightNotice;
	}

	public void setLegalDescription(StringTLV legalDescription) {
		this.legalDescriptionTLV = legalDescription;
	}

	public String toTlvString(int level) {
		StringBuilder buildTotal=new StringBuilder();
	    
	    String indent=super.getIndentStr(level);
	    
	    buildTotal.append(super.toTlvString(level));
	    
	    level++;
	    buildTotal.append(indent).append("productLongDescription:").append(productLongDescriptionTLV.toTlvString(level)).append("\n");
	    // One pending indent is written here. Each optional line consumes it and writes a fresh
	    // one, so exactly one indent precedes the SKU list line whichever optional fields exist.
	    buildTotal.append(indent);
	    if (this.copyRightNoticeTLV!=null) buildTotal.append("copyRightNotice:    ").append(copyRightNoticeTLV.toTlvString(level)).append("\n");
	    if (this.copyRightNoticeTLV!=null) buildTotal.append(indent);
		if (this.legalDescriptionTLV!=null) buildTotal.append("legalDescription:   ").append(legalDescriptionTLV.toTlvString(level)).append("\n");
	    if (this.legalDescriptionTLV!=null) buildTotal.append(indent);
	    // The chosen SKU list and the genre, cast and crew lists are dereferenced without checks,
	    // so pack must have found each of them.
	    if (this.isVideo()) {
	    	buildTotal.append("videoSkuInfoTLVList:").append(videoSkuInfoTLVList.toTlvString(level)).append("\n");
	    } else {
	    	buildTotal.append("comicSkuInfoTLVList:").append(comicSkuInfoTLVList.toTlvString(level)).append("\n");
	    }
	    buildTotal.append(indent).append("genreList:          ").append(genreTLVList.toTlvString(level)).append("\n");
	    buildTotal.append(indent).append("castList:           ").append(castTLVList.toTlvString(level)).append("\n");
	    buildTotal.append(indent).append("crewList:           ").append(crewTLVList.toTlvString(level)).append("\n");
	    
		return buildTotal.toString();
	}
}
