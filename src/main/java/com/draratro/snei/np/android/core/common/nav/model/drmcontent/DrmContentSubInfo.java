/*
 * Acts as a parcelable base for content sub-info types and adds no fields of its own, so each
 * override only passes on to ParcelableModel. The methods stay non-final so that a subclass such
 * as GameDrmContentSubInfo can call them first and then write or read its own fields after the
 * base data.
 */
package com.draratro.snei.np.android.core.common.nav.model.drmcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

public class DrmContentSubInfo extends ParcelableModel {

    /**
     * Subclasses declare their own CREATOR so that rebuilding them yields the subclass and not
     * this type.
     */
    public static final Parcelable.Creator CREATOR = new DrmContentSubInfoCreator();    

    public DrmContentSubInfo() {

    }

    public DrmContentSubInfo(Parcel in) {
        super(in);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void initFields() {
        super.initFields();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
    }
}
