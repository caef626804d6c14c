/*
 * Supplies ScanResultWrapper.CREATOR, which Android calls to rebuild a wrapper through the
 * protected parcel constructor or to allocate an array of the given size.
 */
package com.quatania.callforward.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ScanResultWrapperCreator implements Parcelable.Creator<ScanResultWrapper> {
    ScanResultWrapperCreator() {
    }

    public ScanResultWrapper createFromParcel(Parcel in) {
        return new ScanResultWrapper(in);
    }

    public ScanResultWrapper[] newArray(int size) {
        return new ScanResultWrapper[size];
    }

}
