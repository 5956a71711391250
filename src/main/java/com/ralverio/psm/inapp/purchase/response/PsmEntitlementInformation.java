/*
 * Parcelable record of one product entitlement: product id, ticket type, consumed flag, purchase
 * and expiry times, use count and remaining count. writeToParcel and the Parcel constructor must
 * keep the same field order, since CREATOR rebuilds instances by reading the parcel back in
 * sequence.
 */
package com.ralverio.psm.inapp.purchase.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PsmEntitlementInformation implements Parcelable {
    /**
     * Raw-typed creator that calls the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new EntitlementInformationCreator();
    private String productId;
    private TicketType ticketType;
    private boolean consumed;
    private long purchaseTime;
    private long expireTime;
    private int useCount;
    private int remaining;

    public PsmEntitlementInformation() {
        this.productId = null;
        // Defaults to a non-consumable ticket with zero times and counts.
        this.ticketType = TicketType.PsmInAppPurchaseTicketType_NonConsumable;
        this.consumed = false;
        this.purchaseTime = 0;
        this.expireTime = 0;
        this.useCount = 0;
        this.remaining = 0;
    }

    public PsmEntitlementInformation(Parcel in) {
        // Same defaults as the no-arg constructor, then overwritten by the reads below.
        this.productId = null;
        this.ticketType = TicketType.PsmInAppPurchaseTicketType_NonConsumable;
        this.consumed = false;
        this.purchaseTime = 0;
        this.expireTime = 0;
        this.useCount = 0;
        this.remaining = 0;

        this.productId = in.readString();
        try {
            // The ticket type is stored by constant name; a name that matches no current constant
            // makes valueOf throw IllegalArgumentException, which leaves the type null.
            this.setTicketType(TicketType.valueOf(in.readString()));
        } catch (IllegalArgumentException e) {
            setTicketType(null);
        }
        // consumed travels as an int; any non-zero value reads as true.
        this.consumed = (in.readInt() != 0);
        this.purchaseTime = in.readLong();
        this.expireTime = in.readLong();
        this.useCount = in.readInt();
        this.remaining = in.readInt();
    }

    public final String getProductId() {
        return productId;
    }

    public final void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final void setTicketType(TicketType ticketType) {
        this.ticketType = ticketType;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final TicketType getTicketType() {
        return ticketType;
    }

    public final void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final boolean isConsumed() {
        return consumed;
    }

    public final long getPurchaseTime() {
        return purchaseTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final long getExpireTime() {
        return expireTime;
    }

    public final int getUseCount() {
        return useCount;
    }

    public final int getRemaining() {
        return remaining;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String message = "writeToParcel..." + flags;
        // Order matches the Parcel constructor exactly; a new field must be added at the same
        // position in both.
        dest.writeString(this.productId);
        dest.writeString(this.ticketType.name());
        // Written as 1 or 0, which the reader turns back into a boolean.
        dest.writeInt(this.consumed ? 1 : 0);
        dest.writeLong(this.purchaseTime);
        dest.writeLong(this.expireTime);
        dest.writeInt(this.useCount);
        dest.writeInt(this.remaining);
    }
}
