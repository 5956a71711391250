/*
 * Carries an account's user id, two timestamps and a list of ServiceEntitlement objects through
 * Android parcels, on top of whatever ParcelableModel stores. writeToParcel and readFromParcel
 * handle the same four fields in the same order, after the base class's data. initFields creates
 * the list that readFromParcel fills and reset clears, so the list has to exist before either of
 * them runs.
 */
package com.draratro.snei.np.android.core.common.nav.model.cam;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for holding information about entitlements for an account service
 */
public class AccountServiceDetailResult extends ParcelableModel {

    /**
     * Android looks up this public static field by name when it rebuilds the object from a parcel;
     * the creator hands the parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new AccountServiceDetailResultCreator();

    public long userId;
    public long createdAt;
    public long expiresAt;
    /**
     * Holds ServiceEntitlement elements; readFromParcel loads them with that class's loader.
     */
    public List entitlements; // type: ServiceEntitlement
    
    public AccountServiceDetailResult() {    
        
    }
    
    public AccountServiceDetailResult(Parcel in) {
        super(in);
    }
    
    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        
        this.userId = in.readLong();
        this.createdAt = in.readLong();
        this.expiresAt = in.readLong();
        // readList adds into the list it is given rather than replacing it, so entitlements must
        // already be non-null here, and any elements already in it stay ahead of the ones read.
        in.readList(this.entitlements, ServiceEntitlement.class.getClassLoader());
    }
    
    @Override
    public int describeContents() {
        return super.describeContents();
    }
    
    @Override
    public final void reset() {
        super.reset();
        
        this.userId = 0;
        this.createdAt = 0;
        this.expiresAt = 0;
        // clear needs the list from initFields; calling reset while entitlements is null throws.
        this.entitlements.clear();
    }    
    
    @Override
    protected final void initFields() {
        super.initFields();
        
        this.entitlements = new ArrayList();
    }
    
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {      
        super.writeToParcel(dest, flags);
        
        // Parcel data has no field tags, so these writes must keep the exact order of the reads:
        // three longs, then the list.
        dest.writeLong(this.userId);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.expiresAt);
        dest.writeList(this.entitlements);
    }
    
}
