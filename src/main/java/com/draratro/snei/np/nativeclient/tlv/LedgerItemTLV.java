package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;

/**
 * This class represents a ledger item. The structure of the class is based on LEDGER_ITEM_TLV.
 */
public class LedgerItemTLV extends TLV {

    private long orderId = 0;
    private Date transactionDate = null;
    private long ledgerType = 0;
    private long amount = 0;
    /**
     * These two fields are package-private, unlike the rest, so classes in this package can reach
     * them without the getters.
     */
    StringTLV ledgerDescription = null;
    ListTLV orderItems = null;

    /**
     * Default constructor for general cases.
     */
    public LedgerItemTLV() {
        super(Tag.LEDGER_ITEM_TLV);
    }

    /**
     * Creates an instance associated with the given tag.
     *
     * @param tag
     *            a tag value to be associated with the instance
     */
    public LedgerItemTLV(Tag tag) {

        super(tag);
    }

    /**
     * Gets the value of "amount" attribute.
     *
     * @return the value of "amount" attribute
     */
    public long getAmount() {

        return this.amount;
    }

    /**
     * Gets the value of "transactionDate" attribute.
     *
     * @return the value of "transactionDate" attribute
     *
     * @see LedgerItemTLV#getTransactionDate()
     */
    public Date getDate() {

        return getTransactionDate();
    }

    /**
     * Gets the value of "ledgerItemDescription" attribute.
     *
     * @return the value of "ledgerItemDescription" attribute
     * @see LedgerItemTLV#getLedgerItemDescription()
     */
    public StringTLV getLedgerDescription() {

        return getLedgerItemDescription();
    }

    /**
     * Gets the value of "ledgerItemDescription" attribute.
     *
     * @return the value of "ledgerItemDescription" attribute
     */
    public StringTLV getLedgerItemDescription() {

        return this.ledgerDescription;
    }

    /**
     * Gets the value of "ledgerType" attribute.
     *
     * @return the value of "ledgerType" attribute
     */
    public long getLedgerType() {

        return this.ledgerType;
    }

    /**
     * Gets the value of "orderId" attribute.
     *
     * @return the value of "orderId" attribute
     */
    public long getOrderId() {

        return this.orderId;
    }

    /**
     * Gets the value of "orderItems" attribute. Returns null, if the orderItems attribute doesn't exist
     *
     * @return the value of "orderItems" attribute
     */
    public ListTLV getOrderItems() {

        return this.orderItems;
    }

    /**
     * Gets the value of "transactionDate" attribute.
     *
     * @return the value of "transactionDate" attribute
     */
    public Date getTransactionDate() {

        return this.transactionDate;
    }

    /**
     * Gets the value of "ledgerType" attribute.
     *
     * @return the value of "ledgerType" attribute
     *
     * @see LedgerItemTLV#getLedgerType()
     */
    public long getType() {

        return getLedgerType();
    }

    /**
     * Extracts the information stored as tag to set the properties of itself according to the definition of the tag.
     *
     * @return a byte length of data extracted from the binary input
     * @throws NativeClientException
     *             If it failed to extract the tag information due to the wrong data format of the tag
     */
    @Override
    public int pack(byte[] tagBytes) throws NativeClientException {

        // pack attributes of parent class
        final int tagLength = super.pack(tagBytes);

        // orderId, following the 4-byte tag and length header
        this.orderId = BinaryUtil.getLong64(tagBytes, 4);

        // transactionDate
        this.transactionDate = new Date(BinaryUtil.getTimestamp(tagBytes, 12));
        // ledgerType
        this.ledgerType = BinaryUtil.getUInt32(tagBytes, 20);
        // amount
        this.amount = BinaryUtil.getSignedInt32(tagBytes, 24);

        // ledgerDescription is required; orderItems is optional and stays null when absent, as
        // getOrderItems documents.
        TLVParser parser = new TLVParser(tagBytes, 28, this.protocolVersion);
        // ledgerDescription
        this.ledgerDescription = (StringTLV) parser.getInstance(Tag.LEDGER_DESCRIPTION_TLV);
        // orderItems
        this.orderItems = (ListTLV) parser.getOptionalInstance(Tag.LIST);

        return tagLength;
    }

    /**
     * Creates a string representation of the instance.
     *
     * @return string of hierarchical TLV
     */
    @Override
    public String toTlvString(int indentLevel) {

        StringBuilder text = toTlvHeaderString(indentLevel);

        final String indent = getIndentStr(indentLevel);

        text.append(indent);
        text.append("orderId:         " + this.orderId + "\n");

        text.append(indent);
        text.append("transactionDate: " + this.transactionDate + "\n");

        text.append(indent);
        text.append("ledgerType:      " + this.ledgerType + "\n");

        text.append(indent);
        text.append("amount:          " + this.amount + "\n");

        // Child TLVs are printed two indent levels deeper than the fixed fields.
        indentLevel += 2;

        text.append(indent);
        // ledgerDescription is not null-checked because pack requires it.
        text.append("ledgerDescription:" + this.ledgerDescription.toTlvString(indentLevel) + "\n");

        text.append(indent);
        if (this.orderItems != null) {
            text.append("orderItems:  " + this.orderItems.toTlvString(indentLevel) + "\n");
        }

        return text.toString();
    }
}
