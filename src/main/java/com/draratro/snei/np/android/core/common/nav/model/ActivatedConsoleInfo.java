/*
 * Holds an activated console's account ID, console ID, primary flag and two timestamps. It copies
 * them to and from a Parcel in a fixed order, after the base class's part.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;

/**
 * 認証済みゲーム機データを格納する
 *
 */
public class ActivatedConsoleInfo extends ParcelableModel
{

    private long    accountId;      // アカウントID
    private long    consoleId;      // コンソールID
    private boolean primary;        // プライマリ設定
    private long activatedAt;
    private long lastUsedAt;

    /**
     * The base constructor calls reset, so every field starts at zero or false.
     */
    public ActivatedConsoleInfo()
    {
        super();
    }

    /**
     * Parcelからインスタンスを生成するCreator。
     */
    public static final Creator CREATOR = new ActivatedConsoleInfoCreator();

    public ActivatedConsoleInfo(final Parcel in)
    {
        super(in);
    }

    @Override
    public final void readFromParcel(final Parcel in)
    {
        super.readFromParcel(in);
        // Reads must follow the exact order of writeToParcel: the two IDs, then the flag, then
        // both timestamps.
        this.accountId = in.readLong();
        this.consoleId = in.readLong();
        // The flag travels as an int, and only 1 reads as true.
        this.primary = in.readInt() == 1;
        this.activatedAt = in.readLong();
        this.lastUsedAt = in.readLong();
    }

    @Override
    public int describeContents()
    {
        return super.describeContents();
    }

    @Override
    public final void reset()
    {

        this.accountId = 0;
        this.consoleId = 0;
        this.primary = false;

        this.activatedAt = 0;
        this.lastUsedAt = 0;

    }

    @Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        super.writeToParcel(out, flags);

        out.writeLong(this.accountId);
        out.writeLong(this.consoleId);
        // Written as 1 or 0 so that readFromParcel can compare with 1.
        out.writeInt(this.primary ? 1 : 0);

        out.writeLong(this.activatedAt);
        out.writeLong(this.lastUsedAt);

    }

}
