package com.ralverio.psstore.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A {@link Parcelable.Creator} for a {@link GalleryVerticalAbsSpinner.SavedState}.
 * the savedstate of the gallery.
 */
final class SavedStateCreator implements Parcelable.Creator<Object> {
    /** {@inheritDoc} */
    @Override
    public Object createFromParcel(Parcel in) {
        // The Parcel is read back by the SavedState constructor, so the field order must match the
        // order SavedState writes.
        return new GalleryVerticalAbsSpinner.SavedState(in);
    }

    /** {@inheritDoc} */
    @Override
    public GalleryVerticalAbsSpinner.SavedState[] newArray(int size) {
        // An empty array is returned for the given size, as Parcelable.Creator requires.
        return new GalleryVerticalAbsSpinner.SavedState[size];
    }
}
