/*
 * Rebuilds Operator objects for Operator.CREATOR by calling the protected parcel constructor, and
 * allocates empty arrays of the requested size.
 */
package com.quatania.callforward.models;

import android.os.Parcel;
import android.os.Parcelable;

final class OperatorCreator implements Parcelable.Creator<Operator> {
    OperatorCreator() {
    }

    public Operator createFromParcel(Parcel in) {
        return new Operator(in);
    }

    public Operator[] newArray(int size) {
        return new Operator[size];
    }

}
