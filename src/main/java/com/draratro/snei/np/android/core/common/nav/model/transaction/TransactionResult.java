/*
 * Holds a transaction's wallet amount, totals and purchased items, plus four int wallet and
 * spending figures, and parcels them. writeToParcel writes five longs, then the purchaseItems
 * list, then four ints. readFromParcel reads the same sequence with matching readLong and readInt
 * calls. initFields makes the purchaseItems list once, and it is then cleared or refilled in
 * place.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a cart or purchase request: wallet state, transaction totals and the purchased items.
 */
public class TransactionResult extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new TransactionResultCreator();

    public long walletAmount;
    public long lastTransactionDate;
    public long subTotalPrice;
    public long totalPrice;
    public long totalSalesTax;
    public List purchaseItems;
    /**
     * These four are int rather than long, so they must use readInt and writeInt. A readLong here
     * would take 8 bytes where writeInt stored 4 and misread every value after it.
     */
    public int walletBalanceAfterTransaction;
    public int topupAmount;
    public int spendingLimit;
    public int spentAmount;

    public TransactionResult() {
        super();
    }

    public TransactionResult(final Parcel in) {
        super(in);
    }

    @Override
    protected final void initFields() {
        super.initFields();
        purchaseItems = new ArrayList();
    }

    @Override
    public final void reset() {
        super.reset();
        walletAmount = 0L;
        lastTransactionDate = 0L;
        subTotalPrice = 0L;
        totalPrice = 0L;
        totalSalesTax = 0L;
        purchaseItems.clear();
        walletBalanceAfterTransaction = 0;
        topupAmount = 0;
        spendingLimit = 0;
        spentAmount = 0;
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);
        walletAmount = in.readLong();
        lastTransactionDate = in.readLong();
        subTotalPrice = in.readLong();
        totalPrice = in.readLong();
        totalSalesTax = in.readLong();
        // PurchaseItemInfo elements are added to the existing list, which is expected to be empty.
        // Each element's nested SKU record is rebuilt by its own CREATOR.
        in.readList(purchaseItems, PurchaseItemInfo.class.getClassLoader());
        walletBalanceAfterTransaction = in.readInt();
        topupAmount = in.readInt();
        spendingLimit = in.readInt();
        spentAmount = in.readInt();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(walletAmount);
        out.writeLong(lastTransactionDate);
        out.writeLong(subTotalPrice);
        out.writeLong(totalPrice);
        out.writeLong(totalSalesTax);
        out.writeList(purchaseItems);
        out.writeInt(walletBalanceAfterTransaction);
        out.writeInt(topupAmount);
        out.writeInt(spendingLimit);
        out.writeInt(spentAmount);
    }
}
