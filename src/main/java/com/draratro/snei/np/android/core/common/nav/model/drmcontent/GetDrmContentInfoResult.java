/*
 * Carries a user id, two timestamps and a list of DrmContentInfo objects through parcels. The base
 * data goes first, then the three longs, then the list, in the same order in writeToParcel and
 * readFromParcel. initFields creates the list that readFromParcel appends to and reset clears.
 */
package com.draratro.snei.np.android.core.common.nav.model.drmcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

import java.util.ArrayList;
import java.util.List;

public class GetDrmContentInfoResult extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new GetDrmContentInfoResultCreator();
    
    public long userId;
    public long createdAt;
    public long expiresAt;
    
    /**
     * Filled by readList with DrmContentInfo's class loader; it is never reassigned outside
     * initFields.
     */
    public List contents; // type: DrmContentInfo
    
    public GetDrmContentInfoResult() {
        
    }

    public GetDrmContentInfoResult(Parcel in) {
        super(in);
    }

    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        
        this.userId = in.readLong();
        this.createdAt = in.readLong();
        this.expiresAt = in.readLong();
        // readList adds into contents rather than replacing it, so contents must be non-null here,
        // or this throws.
        in.readList(this.contents, DrmContentInfo.class.getClassLoader());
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
        // Relies on initFields having created contents, as readFromParcel does.
        this.contents.clear();
    }

    @Override
    protected final void initFields() {
        super.initFields();
        
        this.contents = new ArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        
        // Order must match readFromParcel exactly, since the parcel holds values with no names.
        dest.writeLong(this.userId);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.expiresAt);
        dest.writeList(this.contents);
    }
}
