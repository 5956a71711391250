package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/***********************************************
 *
 * Crew_TLV（共通の体共TLV）
 * 
 * 
 *    次の構造体が連続する
 *    +-----+-----+-----+-----+
 *    | Type(CREW_TLV)        |
 *    +-----+-----+-----+-----+
 *    | Length                |
 *    +-----+-----+-----+-----+
 *    | CrewRole              |
 *    +-----+-----+-----+-----+
 *    | CrewNameTLV           |
 *    +-----+-----+-----+-----+
 *    | CrewAliasTLV(OPT)     |  
 *    +-----+-----+-----+-----+
 *    | CrewDetailTLV(OPT)    |
 *    +-----+-----+-----+-----+
 *    
 *    [CrewRole]
 *     役割。
 *     
 *    [CrewNameTLV]
 *     クルー名。
 *     
 *    [CrewAliasTLV]
 *     クルーエイリアス。
 *     
 *    [CrewDetailTLV]
 *     クルー詳細（役名）
 *     
 * 
 */
public class CrewTLV extends TLV {
    
    /**
     * The length of crew role / 役割。
     */
    public static final int CREW_ROLE_LENGTH = 4; // UINT32
    
    /**
     * The crew role / 役割。
     */
    private long crewRole = 0L;

    /**
     * The crew name / スタッフ・キャスト・ミュージシャン名。
     */
    private StringTLV crewName = null;

    /**
     * The crew alias / スタッフ・キャスト・ミュージシャンエイリアス。
     */
    private StringTLV crewAlias = null;

    /**
     * The crew detail / スタッフ・キャスト・ミュージシャン詳細。
     */
    private StringTLV crewDetail = null;

    /**
     * {@inheritDoc}
     */
    public CrewTLV() {
        super(Tag.CREW_TLV);
    }

    /**
     * {@inheritDoc}
     */
    public CrewTLV(Tag tag) {
        super(tag);
    }

    /**
     * Get crew alias.
     * 
     * @return The StringTLV instance for string that stands for crew's alias.
     */
    public StringTLV getCrewAlias() {
        return crewAlias;
    }

    /**
     * Get crew detail.
     * 
     * @return The StringTLV instance for string that stands for crew's detail
     *         information.
     */
    public StringTLV getCrewDetail() {
        return crewDetail;
    }

    /**
     * Get crew name.
     * 
     * @return The StringTLV instance for string that stands for the name of
     *         crew.
     */
    public StringTLV getCrewName() {
        return crewName;
    }

    /**
     * Get crew role.
     * 
     * @return crew role as long.
     */
    public long getCrewRole() {
        return crewRole;
    }

    /**
     * {@inheritDoc}
     * 
     * @exception NativeClientException
     *                            Invalid buffer length.
     */
    public int pack(byte[] buffer) throws NativeClientException {
        int s = super.pack(buffer);

        // The 4-byte crew role sits at offset 4; child TLVs start at 8.
        crewRole = BinaryUtil.getUInt32(buffer, 4);
        TLVParser tlvParser = new TLVParser(buffer, 8, protocolVersion);
        // The crew name is required, while alias and detail are optional and stay null when
        // absent; they are read in the layout order name, alias, detail.
        crewName = (StringTLV) tlvParser.getInstance(Tag.CREW_NAME_TLV);
        crewAlias = (StringTLV) tlvParser.getOptionalInstance(Tag.CREW_ALIAS_TLV);
        crewDetail = (StringTLV) tlvParser.getOptionalInstance(Tag.CREW_DETAIL_TLV);

        return s;
    }

    /**
     * {@inheritDoc}
     */
    public String toTlvString(int indent) {
        StringBuilder sb = super.toTlvHeaderString(indent);
        String indentStr = super.getIndentStr(indent);

        // Children print one level deeper than crewRole; the crew name is printed without a null
        // check, relying on it being required.
        indent++;
        sb.append(indentStr).append("crewRole:        " + crewRole + "\n");
        sb.append(indentStr).append("crewNameTLV:     " + crewName.toTlvString(indent) + "\n");
        if (crewAlias != null) {
            sb.append(indentStr).append("crewAliasTLV:    " + crewAlias.toTlvString(indent) + "\n");
        }
        if (crewDetail != null) {
            sb.append(indentStr).append("crewDetailTLV:    " + crewDetail.toTlvString(indent) + "\n");
        }
        return sb.toString();
    }
}
