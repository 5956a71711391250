package com.draratro.snei.np.android.core.common.nav.model.drmcontent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adds a file size and a sequence number to DrmContentSubInfo and sends them as two longs after
 * everything the superclass chain writes or reads.
 */
public class GameDrmContentSubInfo extends DrmContentSubInfo {

    /**
     * Declared again so that unmarshalling this class finds a creator that builds
     * GameDrmContentSubInfo rather than the parent type.
     */
    public static final Parcelable.Creator CREATOR = new GameDrmContentSubInfoCreator();
    
    public long fileSize;
    public long sequence;
    
    public GameDrmContentSubInfo() {

    }

    public GameDrmContentSubInfo(Parcel in) {
        super(in);
    }

    @Override
    public final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        
        // Read after the superclass data, fileSize first and then sequence, matching writeToParcel
        // exactly.
        this.fileSize = in.readLong();
        this.sequence = in.readLong();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public final void reset() {
        super.reset();
        
        this.fileSize = 0;
        this.sequence = 0;
    }

    @Override
    public final void initFields() {
        super.initFields();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        
        dest.writeLong(this.fileSize);
        dest.writeLong(this.sequence);
    }
}
