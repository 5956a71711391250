/*
 * Holds one session's ID, login and guest flags, country code, start and expiry values, a verified
 * flag, and three nested models for account, currency and flow control. It copies all of them to
 * and from a Parcel. Nested models go through writeParcelable, which records each class name so
 * that readParcelable can find that class's CREATOR with the given class loader. A new instance
 * starts with null references, false flags and zero times. Getters and setters pass the nested
 * objects themselves, so a change made through a returned model shows in this session.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;

public class SessionInfo extends ParcelableModel {
  private String  sessionId;
  private boolean loggedIn;
  private boolean guest;
  private AccountInfo   account;
  private CurrencyInfo  currency;
  private FlowControlInfo flowControl;
  private String  countryCode;
  private long    sessionStart;
  private long    sessionExpiry;
  private boolean verified;

  public SessionInfo() {
      super();
  }

  /**
   * Parcelからインスタンスを生成するCreator。
   */
  public static final Creator CREATOR = new SessionInfoCreator();

  public SessionInfo(final Parcel in) {
      super(in);
  }

  @Override
  protected final void initFields() {
      super.initFields();
  }

  @Override
  public final void reset() {
      super.reset();
      // The ID and country code reset to null, not to empty strings, so callers must check for
      // null.
      this.sessionId = null;
      this.loggedIn = false;
      this.guest = false;
      this.account = null;
      this.currency = null;
      this.flowControl = null;
      this.countryCode = null;
      this.sessionStart = 0;
      this.sessionExpiry = 0;
      this.verified = false;
  }

  @Override
  public final void readFromParcel(final Parcel in) {
      super.readFromParcel(in);
      
      this.sessionId = in.readString();
      // Booleans travel as ints; only 1 reads as true, matching the 1 or 0 that is written.
      this.loggedIn = in.readInt() == 1;
      this.guest = in.readInt() == 1;
      // Null references round-trip: writeParcelable writes a null marker, and readParcelable then
      // returns null.
      this.account = in.readParcelable(AccountInfo.class.getClassLoader());
      this.currency = in.readParcelable(CurrencyInfo.class.getClassLoader());
      this.flowControl = in.readParcelable(FlowControlInfo.class.getClassLoader());
      this.countryCode = in.readString();
      this.sessionStart = in.readLong();
      this.sessionExpiry = in.readLong();
      this.verified = in.readInt() == 1;
  }

  @Override
  public int describeContents() {
      return super.describeContents();
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
      // The base part goes first, because the Parcel constructor reads it first.
      super.writeToParcel(out, flags);

      out.writeString(this.sessionId);
      out.writeInt(this.loggedIn ? 1 : 0);
      out.writeInt(this.guest ? 1 : 0);
      // The order must match readFromParcel exactly. Each nested model follows its class name with
      // the fields of its own writeToParcel, so a change in a nested layout changes this session's
      // layout as well.
      out.writeParcelable(this.account, flags);
      out.writeParcelable(this.currency, flags);
      out.writeParcelable(this.flowControl, flags);
      out.writeString(this.countryCode);
      out.writeLong(this.sessionStart);
      out.writeLong(this.sessionExpiry);
      out.writeInt(this.verified ? 1 : 0);

  }

  /**
   * @param sessionId
   *            the sessionId to set
   */
  public final void setSessionId(final String sessionId) {
      this.sessionId = sessionId;
  }

  /**
   * @param verified
   *            the verified to set
   */
  public final void setVerified(final boolean verified) {
      this.verified = verified;
  }

  /**
   * @param loggedIn
   *            the loggedIn to set
   */
  public final void setLoggedIn(final boolean loggedIn) {
      this.loggedIn = loggedIn;
  }

  /**
   * @param guest
   *            the guest to set
   */
  public final void setGuest(final boolean guest) {
      this.guest = guest;
  }

  /**
   * @param account
   *            the account to set
   */
  public final void setAccount(final AccountInfo account) {
      // Stores the reference, not a copy; later changes to the account are seen here and written
      // by writeToParcel.
      this.account = account;
  }

  /**
   * @param currency
   *            the currency to set
   */
  public final void setCurrency(final CurrencyInfo currency) {
      this.currency = currency;
  }

  /**
   * @param flowControl the flowControl to set
   */
  public final void setFlowControl(final FlowControlInfo flowControl) {
      this.flowControl = flowControl;
  }

  /**
   * @param countryCode the countryCode to set
   */
  public final void setCountryCode(final String countryCode) {
      this.countryCode = countryCode;
  }

  /**
   * @param sessionStart
   *            the sessionStart to set
   */
  public final void setSessionStart(final long sessionStart) {
      this.sessionStart = sessionStart;
  }

  /**
   * @param sessionExpiry
   *            the sessionExpiry to set
   */
  public final void setSessionExpiry(final long sessionExpiry) {
      this.sessionExpiry = sessionExpiry;
  }

  /**
   * @return the sessionId
   */
  public final String getSessionId() {
      return sessionId;
  }

  /**
   * @return the loggedIn
   */
  public final boolean getLoggedIn() {
      return loggedIn;
  }

  /**
   * @return the guest
   */
  public final boolean getGuest() {
      return guest;
  }

  /**
   * @return the account
   */
  public final AccountInfo getAccount() {
      // Returns the stored object, so changes made by the caller affect this session.
      return account;
  }

  /**
   * @return the currency
   */
  public final CurrencyInfo getCurrency() {
      return currency;
  }

  /**
   * @return the flowControl
   */
  public final FlowControlInfo getFlowControl() {
      return flowControl;
  }

  /**
   * @return the countryCode
   */
  public final String getCountryCode() {
      return countryCode;
  }

  /**
   * @return the sessionStart
   */
  public final long getSessionStart() {
      return sessionStart;
  }

  /**
   * @return the sessionExpiry
   */
  public final long getSessionExpiry() {
      return sessionExpiry;
  }

}
