/*
 * Parcelable.Creator that rebuilds PsmRunningContentInfo objects from a Parcel and allocates typed
 * arrays of them for unparcelling.
 */
package com.ralverio.psstore.util;

import android.os.Parcel;
import android.os.Parcelable;

final class RunningContentInfoCreator
    implements Parcelable.Creator
{

    RunningContentInfoCreator()
    {
    }

    public final Object createFromParcel(Parcel parcel1)
    {
        return new PsmRunningContentInfo(parcel1);
    }

    public final Object[] newArray(int pInt)
    {
        return new PsmRunningContentInfo[pInt];
    }
}
