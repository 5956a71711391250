/*
 * Holds a currency's code, symbol, decimal digits, five timestamps, a format pattern, a note and
 * an array of group sizes, and copies them to and from a Parcel after the base class's part. A new
 * instance starts from reset, so strings are empty, numbers are zero and the group sizes are null.
 * Each field has a plain setter except the group sizes, which only reset and readFromParcel
 * assign.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;

public class CurrencyInfo extends ParcelableModel {

  private String  currencyCode;

  private String  symbol;

  private int decimalDigits;

  private long    createdAt;

  private long    updatedAt;

  private long    expiresAt;

  private long    validFrom;

  private long    validUntil;

  private String  formatPattern;

  private String  exchangeRateNote;

  /**
   * Null after reset. A null array written by writeIntArray reads back as null through
   * createIntArray.
   */
  private int[]   groupSizes;

  public CurrencyInfo() {
      super();
  }

  /**
   * Parcelからインスタンスを生成するCreator。
   */
  public static final Creator CREATOR = new CurrencyInfoCreator();

  public CurrencyInfo(final Parcel in) {
      super(in);
  }

  @Override
  protected final void initFields() {
      super.initFields();
  }

  @Override
  public final void reset() {
      super.reset();
      
      // Strings reset to empty rather than null, so getters on a fresh object return empty
      // strings.
      this.currencyCode = "";
      this.symbol = "";
      this.decimalDigits = 0;
      this.createdAt = 0;
      this.updatedAt = 0;
      this.expiresAt = 0;
      this.validFrom = 0;
      this.validUntil = 0;
      this.formatPattern = "";
      this.exchangeRateNote = "";
      this.groupSizes = null;
  }

  @Override
  public final void readFromParcel(final Parcel in) {
      super.readFromParcel(in);
      
      // The order must match writeToParcel field for field: two strings, an int, five longs, two
      // strings, then the int array. A single mismatch shifts every later value.
      this.currencyCode = in.readString();
      this.symbol = in.readString();
      this.decimalDigits = in.readInt();
      this.createdAt = in.readLong();
      this.updatedAt = in.readLong();
      this.expiresAt = in.readLong();
      this.validFrom = in.readLong();
      this.validUntil = in.readLong();
      this.formatPattern = in.readString();
      this.exchangeRateNote = in.readString();
      this.groupSizes = in.createIntArray();
  }

  @Override
  public int describeContents() {
      return super.describeContents();
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
      // The base part goes first, because the Parcel constructor reads it first through
      // super.readFromParcel.
      super.writeToParcel(out, flags);

      out.writeString(this.currencyCode);
      out.writeString(this.symbol);
      out.writeInt(this.decimalDigits);
      out.writeLong(this.createdAt);
      out.writeLong(this.updatedAt);
      out.writeLong(this.expiresAt);
      out.writeLong(this.validFrom);
      out.writeLong(this.validUntil);
      out.writeString(this.formatPattern);
      out.writeString(this.exchangeRateNote);
      out.writeIntArray(this.groupSizes);

  }

  /**
   * @param currencyCode
   *            the currencyCode to set
   */
  public final void setCurrencyCode(final String currencyCode) {
      // Stored as given, null included; writeString and readString carry null through a Parcel.
      this.currencyCode = currencyCode;
  }

  /**
   * @param symbol the symbol to set
   */
  public final void setSymbol(final String symbol) {
      this.symbol = symbol;
  }

  /**
   * @param decimalDigits
   *            the decimalDigits to set
   */
  public final void setDecimalDigits(final int decimalDigits) {
      // Stored without a range check, so a negative value is kept and parceled as is.
      this.decimalDigits = decimalDigits;
  }

  /**
   * @param createdAt
   *            the createdAt to set
   */
  public final void setCreatedAt(final long createdAt) {
      this.createdAt = createdAt;
  }

  /**
   * @param updatedAt
   *            the updatedAt to set
   */
  public final void setUpdatedAt(final long updatedAt) {
      this.updatedAt = updatedAt;
  }

  /**
   * @param expiresAt
   *            the expiresAt to set
   */
  public final void setExpiresAt(final long expiresAt) {
      this.expiresAt = expiresAt;
  }

  /**
   * @param validFrom the validFrom to set
   */
  public final void setValidFrom(final long validFrom) {
      this.validFrom = validFrom;
  }

  /**
   * @param validUntil the validUntil to set
   */
  public final void setValidUntil(final long validUntil) {
      this.validUntil = validUntil;
  }

  /**
   * @param formatPattern the formatPattern to set
   */
  public final void setFormatPattern(final String formatPattern) {
      this.formatPattern = formatPattern;
  }

  /**
   * @param exchangeRateNote the exchangeRateNote to set
   */
  public final void setExchangeRateNote(final String exchangeRateNote) {
      this.exchangeRateNote = exchangeRateNote;
  }

  /**
   * @return the symbol
   */
  public final String getSymbol() {
      return symbol;
  }

  /**
   * @return the decimalDigits
   */
  public final int getDecimalDigits() {
      return decimalDigits;
  }

  /**
   * @return the createdAt
   */
  public final long getCreatedAt() {
      return createdAt;
  }

  /**
   * @return the validFrom
   */
  public final long getValidFrom() {
      return validFrom;
  }

  /**
   * @return the validUntil
   */
  public final long getValidUntil() {
      return validUntil;
  }

  /**
   * @return the expiresAt
   */
  public final long getExpiresAt() {
      return expiresAt;
  }

  /**
   * @return the formatPattern
   */
  public final String getFormatPattern() {
      return formatPattern;
  }

  /**
   * @return the exchangeRateNote
   */
  public final String getExchangeRateNote() {
      return exchangeRateNote;
  }

}
