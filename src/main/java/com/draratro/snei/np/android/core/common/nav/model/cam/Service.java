/*
 * Carries one service's name, id, two flags, category, title and icon address through parcels;
 * AccountServicesResult reads its list elements with this class's loader. Strings and the id go as
 * themselves and each boolean goes as an int, in one fixed order that writeToParcel and
 * readFromParcel share.
 */
package com.draratro.snei.np.android.core.common.nav.model.cam;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

public class Service extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new ServiceCreator();

    public String name;
    public long serviceId;
    public boolean active;
    public boolean trial;    
    public String category;
    public String title;
    public String iconUrl;
    
    public Service() {
        
    }

    public Service(Parcel in) {
        super(in);
    }

    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        
        this.name = in.readString();
        this.serviceId = in.readLong();
        // Only an exact 1 reads as true; 0 or any other value, such as 2, gives false.
        this.active = (in.readInt() == 1);        
        this.trial = (in.readInt() == 1);
        this.category = in.readString();
        this.title = in.readString();
        this.iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public final void reset() {
        super.reset();
        
        // Reset gives empty strings and an id of -1, not the zeros the result classes use.
        this.name = "";
        this.serviceId = -1;
        this.active = false;
        this.trial = false;
        this.category = "";
        this.title = "";
        this.iconUrl = "";
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        dest.writeString(this.name);
        dest.writeLong(this.serviceId);
        // Booleans are written as 1 or 0 to match the int reads, at the same position in the
        // sequence.
        dest.writeInt(this.active ? 1 : 0);
        dest.writeInt(this.trial ? 1 : 0);
        dest.writeString(this.category);
        dest.writeString(this.title);
        dest.writeString(this.iconUrl);
    }
}
