/*
 * Carries one entitlement through parcels: two string ids, an active flag, four timestamps, a
 * reward type string and a list of reward elements. writeToParcel and readFromParcel walk these
 * fields in one order after the base data, with the flag sent as an int. The rewards list comes
 * from initFields and must exist before readFromParcel fills it or reset clears it.
 */
package com.draratro.snei.np.android.core.common.nav.model.cam;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.RewardInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceEntitlement extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new ServiceEntitlementCreator();

    public String entitlementId;
    public String productId;
    public boolean active;
    public long startTime;
    public long endTime;
    public long purchaseTime;
    public long updateTime;
    public String rewardType;
    /**
     * Elements are rebuilt with RewardInfo's class loader. readFromParcel adds into this list and
     * does not replace it.
     */
    public List rewards;
    
    public ServiceEntitlement() {
        
    }

    public ServiceEntitlement(Parcel in) {
        super(in);
    }

    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        
        this.entitlementId = in.readString();
        this.productId = in.readString();
        // Only an exact 1 gives true; any other stored int leaves active false.
        this.active = (in.readInt() == 1);        
        this.startTime = in.readLong();
        this.endTime = in.readLong();        
        this.purchaseTime = in.readLong();
        this.updateTime = in.readLong();
        this.rewardType = in.readString();
        // Appends into the existing rewards list, so a null list here throws. The class loader
        // lets Parcel locate the element classes.
        in.readList(this.rewards, RewardInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public final void reset() {
        super.reset();
        
        this.entitlementId = "";
        this.productId = "";
        this.active = false;
        // All four timestamps reset to -1, while the ids and reward type reset to empty strings.
        this.startTime = -1;
        this.endTime = -1;
        this.purchaseTime = -1;
        this.updateTime = -1;
        this.rewardType = "";        
        this.rewards.clear();
    }

    @Override
    protected final void initFields() {
        super.initFields();
        
        this.rewards = new ArrayList();
    }    

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        dest.writeString(this.entitlementId);
        dest.writeString(this.productId);
        // Written as 1 or 0 to match the int comparison in readFromParcel.
        dest.writeInt(this.active ? 1 : 0);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.purchaseTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.rewardType);
        // Last in the sequence, just as readList is the last read. Fields added later must go in
        // the same place in both methods.
        dest.writeList(this.rewards);
    }
}
