/*
 * Carries the session's account fields across processes as a parcel. reset gives every field its
 * empty value. writeToParcel and readFromParcel move the fields after ParcelableModel's own data,
 * in one fixed order that both methods must keep alike.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;

/**
 * Account data of a signed-in session, copied from ACCOUNT_INFO_TLV by AccountInfoConverter.
 */
public class AccountInfo extends ParcelableModel {
    private long accountId;

    private long accountLevel;

    private long age;

    private long contentRatingFlag;

    private String countryCode;

    private String languageCode;

    private String onlineId;

    private String signInId;

    /**
     * This is the only nested parcelable field, and it is null after reset.
     */
    private CountryName countryName;

    public AccountInfo() {
        super();
    }

    /**
     * Parcelからインスタンスを生成するCreator。
     */
    public static final Creator CREATOR = new AccountInfoCreator();

    public AccountInfo(final Parcel in) {
        super(in);
    }

    /**
     * Adds no fields of its own to the base initialization; the defaults are set in reset.
     */
    @Override
    protected final void initFields() {
        super.initFields();
    }

    @Override
    public final void reset() {
        // After reset the strings are "" rather than null, so getters return empty text, and the
        // four numbers are 0.
        super.reset();
        this.accountId = 0;
        this.accountLevel = 0;
        this.age = 0;
        this.contentRatingFlag = 0;
        this.countryCode = "";
        this.languageCode = "";
        this.onlineId = "";
        this.signInId = "";
        this.countryName = null;
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        // The base class reads first because writeToParcel writes its data first; then come four
        // longs, four strings and the country name, in the written order.
        super.readFromParcel(in);
        this.accountId = in.readLong();
        this.accountLevel = in.readLong();
        this.age = in.readLong();
        this.contentRatingFlag = in.readLong();
        this.countryCode = in.readString();
        this.languageCode = in.readString();
        this.onlineId = in.readString();
        this.signInId = in.readString();
        // CountryName's own class loader is needed to build the nested object on the receiving
        // side.
        this.countryName = in.readParcelable(CountryName.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Changing the order or types here without the same change in readFromParcel shifts every
     * later field.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(this.accountId);
        out.writeLong(this.accountLevel);
        out.writeLong(this.age);
        out.writeLong(this.contentRatingFlag);
        out.writeString(this.countryCode);
        out.writeString(this.languageCode);
        out.writeString(this.onlineId);
        out.writeString(this.signInId);
        out.writeParcelable(this.countryName, flags);
    }

    public final long getAccountId() {
        return accountId;
    }

    public final void setAccountId(final long accountId) {
        this.accountId = accountId;
    }

    public final long getAccountLevel() {
        return accountLevel;
    }

    public final void setAccountLevel(final long accountLevel) {
        this.accountLevel = accountLevel;
    }

    public final long getAge() {
        return age;
    }

    public final void setAge(final long age) {
        this.age = age;
    }

    public final long getContentRatingFlag() {
        return contentRatingFlag;
    }

    public final void setContentRatingFlag(final long contentRatingFlag) {
        this.contentRatingFlag = contentRatingFlag;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getLanguageCode() {
        return languageCode;
    }

    public final void setLanguageCode(final String languageCode) {
        this.languageCode = languageCode;
    }

    public final String getOnlineId() {
        return onlineId;
    }

    public final void setOnlineId(final String onlineId) {
        this.onlineId = onlineId;
    }

    public final String getSignInId() {
        return signInId;
    }

    public final void setSignInId(final String signInId) {
        this.signInId = signInId;
    }

    public final CountryName getCountryName() {
        return countryName;
    }

    public final void setCountryName(final CountryName countryName) {
        this.countryName = countryName;
    }
}
