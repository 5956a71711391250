/*
 * Holds fourteen numeric settings, each stored as a long, and copies them to and from a Parcel
 * after the base class's part. A new instance starts with every setting at zero through reset.
 * Each setting has a setter. Only accountType, dateFormat, gmtOffset, region and storeSupport have
 * getters, so the other nine are read only by writeToParcel.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;

public class FlowControlInfo extends ParcelableModel {
  private long  accountType;
  private long  addressFormat;
  private long  ageGroupUpperBound;
  private long  dateFormat;
  private long  gmtOffset;
  private long  group3LowerBound;
  private long  nameFormat;
  private long  paymentSupport;
  private long  postalCodeFormat;
  private long  region;
  private long  regionCustomizeFlag;
  private long  storeSupport;
  private long  gameMetadataFormat;
  private long  videoMetadataFormat;

  /**
   * The base constructor calls reset, so all fourteen settings start at zero.
   */
  public FlowControlInfo() {
      super();
  }

  /**
   * Parcelからインスタンスを生成するCreator。
   */
  public static final Creator CREATOR = new FlowControlInfoCreator();

  public FlowControlInfo(final Parcel in) {
      super(in);
  }

  /**
   * Adds nothing beyond the base, because no field here needs an object created before reset or
   * readFromParcel.
   */
  @Override
  protected final void initFields() {
      super.initFields();
  }

  @Override
  public final void reset() {
      // Keep this list in step with the field list, so that reset clears every setting.
      super.reset();
      
      this.accountType = 0;
      this.addressFormat = 0;
      this.ageGroupUpperBound = 0;
      this.dateFormat = 0;
      this.gmtOffset = 0;
      this.group3LowerBound = 0;
      this.nameFormat = 0;
      this.paymentSupport = 0;
      this.postalCodeFormat = 0;
      this.region = 0;
      this.regionCustomizeFlag = 0;
      this.storeSupport = 0;
      this.gameMetadataFormat = 0;
      this.videoMetadataFormat = 0;
  }

  @Override
  public final void readFromParcel(final Parcel in) {
      super.readFromParcel(in);
      
      // Fourteen reads in the same order as the fourteen writes in writeToParcel. Since every
      // value is a long, a swapped pair would not fail; it would silently exchange the two
      // settings.
      this.accountType = in.readLong();
      this.addressFormat = in.readLong();
      this.ageGroupUpperBound = in.readLong();
      this.dateFormat = in.readLong();
      this.gmtOffset = in.readLong();
      this.group3LowerBound = in.readLong();
      this.nameFormat = in.readLong();
      this.paymentSupport = in.readLong();
      this.postalCodeFormat = in.readLong();
      this.region = in.readLong();
      this.regionCustomizeFlag = in.readLong();
      this.storeSupport = in.readLong();
      this.gameMetadataFormat = in.readLong();
      this.videoMetadataFormat = in.readLong();
  }

  @Override
  public int describeContents() {
      return super.describeContents();
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
      super.writeToParcel(out, flags);
      
      // A new setting must be added at the same position here, in readFromParcel and in reset.
      out.writeLong(this.accountType);
      out.writeLong(this.addressFormat);
      out.writeLong(this.ageGroupUpperBound);
      out.writeLong(this.dateFormat);
      out.writeLong(this.gmtOffset);
      out.writeLong(this.group3LowerBound);
      out.writeLong(this.nameFormat);
      out.writeLong(this.paymentSupport);
      out.writeLong(this.postalCodeFormat);
      out.writeLong(this.region);
      out.writeLong(this.regionCustomizeFlag);
      out.writeLong(this.storeSupport);
      out.writeLong(this.gameMetadataFormat);
      out.writeLong(this.videoMetadataFormat);
  }

  /**
   * Setters store values as given, with no range check.
   */
  public final void setAccountType(long accountType) {
      this.accountType = accountType;
  }

  public final long getAccountType() {
      return accountType;
  }

  public final void setAddressFormat(long addressFormat) {
      this.addressFormat = addressFormat;
  }

  public final void setAgeGroupUpperBound(long ageGroupUpperBound) {
      this.ageGroupUpperBound = ageGroupUpperBound;
  }

  public final void setDateFormat(long dateFormat) {
      this.dateFormat = dateFormat;
  }

  public final long getDateFormat() {
      return dateFormat;
  }

  public final void setGmtOffset(long gmtOffset) {
      this.gmtOffset = gmtOffset;
  }

  public final long getGmtOffset() {
      return gmtOffset;
  }

  public final void setGroup3LowerBound(long group3LowerBound) {
      this.group3LowerBound = group3LowerBound;
  }

  public final void setNameFormat(long nameFormat) {
      this.nameFormat = nameFormat;
  }

  public final void setPaymentSupport(long paymentSupport) {
      this.paymentSupport = paymentSupport;
  }

  public final void setPostalCodeFormat(long postalCodeFormat) {
      this.postalCodeFormat = postalCodeFormat;
  }

  public final void setRegion(long region) {
      this.region = region;
  }

  public final long getRegion() {
      return region;
  }

  public final void setRegionCustomizeFlag(long regionCustomizeFlag) {
      this.regionCustomizeFlag = regionCustomizeFlag;
  }

  public final void setStoreSupport(long storeSupport) {
      this.storeSupport = storeSupport;
  }

  public final long getStoreSupport() {
      return storeSupport;
  }

  public final void setGameMetadataFormat(long gameMetadataFormat) {
      this.gameMetadataFormat = gameMetadataFormat;
  }

  public final void setVideoMetadataFormat(long videoMetadataFormat) {
      this.videoMetadataFormat = videoMetadataFormat;
  }
}
