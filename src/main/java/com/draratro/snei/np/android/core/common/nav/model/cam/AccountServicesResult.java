/*
 * Carries an account's user id, two timestamps and a list of Service objects through parcels, with
 * the same layout as the entitlement result. Base data comes first, then three longs, then the
 * list, in the same order for writing and reading. initFields provides the list that
 * readFromParcel appends to and reset empties.
 */
package com.draratro.snei.np.android.core.common.nav.model.cam;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for holding information about account's associated services
 */
public class AccountServicesResult extends ParcelableModel {

    /**
     * Found by name when Android rebuilds this class from a parcel; the creator delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new AccountServicesResultCreator();

    public long userId;
    public long createdAt;
    public long expiresAt;
    public List services; // type: Service
    
    public AccountServicesResult() {    
        
    }
    
    public AccountServicesResult(Parcel in) {
        super(in);
    }
    
    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        
        this.userId = in.readLong();
        this.createdAt = in.readLong();
        this.expiresAt = in.readLong();
        // readList appends into services and uses Service's class loader to rebuild each element,
        // so the list must already exist and should be empty if the result is to mirror what was
        // written.
        in.readList(this.services, Service.class.getClassLoader());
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
        // Fails with an exception if services was never created by initFields.
        this.services.clear();
    }    
    
    @Override
    protected final void initFields() {
        super.initFields();
        
        this.services = new ArrayList();
    }
    
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {      
        super.writeToParcel(dest, flags);
        
        // Must stay in step with readFromParcel: userId, createdAt, expiresAt, then services. For
        // example, swapping two writes would load createdAt into userId.
        dest.writeLong(this.userId);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.expiresAt);
        dest.writeList(this.services);
    }
    
}
