/*
 * Carries the registered card of an account across processes as a parcel. reset sets the text
 * fields to "" and the four year and month numbers to 0. writeToParcel and readFromParcel move the
 * fields after ParcelableModel's data, in the same order.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Registered credit card of the account, filled by CreditCardInfoParser.
 */
public class CreditCardInfo extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new CreditCardInfoCreator();

    private String maskedCreditCardNumber;
    private String paymentMethodName;
    /**
     * Expiry and start dates are held as separate year and month integers, each 0 after reset.
     */
    private int expireYear;
    private int expireMonth;
    private int startYear;
    private int startMonth;
    private String holderName;

    public CreditCardInfo() {
        super();
    }

    public CreditCardInfo(final Parcel in) {
        super(in);
    }

    @Override
    protected final void initFields() {
        // There are no fields of its own to set up here; defaults come from reset.
        super.initFields();
    }

    @Override
    public final void reset() {
        super.reset();
        maskedCreditCardNumber = "";
        paymentMethodName = "";
        expireYear = 0;
        expireMonth = 0;
        startYear = 0;
        startMonth = 0;
        holderName = "";
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        // Two strings come first, then four ints (expiry year, expiry month, start year, start
        // month), then the holder name; this must match writeToParcel exactly, or later values
        // land in the wrong fields.
        super.readFromParcel(in);
        maskedCreditCardNumber = in.readString();
        paymentMethodName = in.readString();
        expireYear = in.readInt();
        expireMonth = in.readInt();
        startYear = in.readInt();
        startMonth = in.readInt();
        holderName = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The base class data goes first, as readFromParcel reads it first.
        super.writeToParcel(out, flags);
        out.writeString(maskedCreditCardNumber);
        out.writeString(paymentMethodName);
        out.writeInt(expireYear);
        out.writeInt(expireMonth);
        out.writeInt(startYear);
        out.writeInt(startMonth);
        out.writeString(holderName);
    }

    public final String getMaskedCreditCardNumber() {
        return maskedCreditCardNumber;
    }

    public final void setMaskedCreditCardNumber(final String maskedCreditCardNumber) {
        this.maskedCreditCardNumber = maskedCreditCardNumber;
    }

    public final String getPaymentMethodName() {
        return paymentMethodName;
    }

    public final void setPaymentMethodName(final String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public final int getExpireYear() {
        return expireYear;
    }

    /**
     * Setters store values as given, with no range check on year or month.
     */
    public final void setExpireYear(final int expireYear) {
        this.expireYear = expireYear;
    }

    public final int getExpireMonth() {
        return expireMonth;
    }

    public final void setExpireMonth(final int expireMonth) {
        this.expireMonth = expireMonth;
    }

    public final int getStartYear() {
        return startYear;
    }

    public final void setStartYear(final int startYear) {
        this.startYear = startYear;
    }

    public final int getStartMonth() {
        return startMonth;
    }

    public final void setStartMonth(final int startMonth) {
        this.startMonth = startMonth;
    }

    public final String getHolderName() {
        return holderName;
    }

    public final void setHolderName(final String holderName) {
        this.holderName = holderName;
    }
}
