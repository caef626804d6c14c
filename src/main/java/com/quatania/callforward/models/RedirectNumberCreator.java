/*
 * Lets Android rebuild RedirectNumber objects from a parcel through RedirectNumber.CREATOR by
 * calling the protected parcel constructor, and allocates arrays of the requested size.
 */
package com.quatania.callforward.models;

import android.os.Parcel;
import android.os.Parcelable;

final class RedirectNumberCreator implements Parcelable.Creator<RedirectNumber> {
    RedirectNumberCreator() {
    }

    public RedirectNumber createFromParcel(Parcel in) {
        return new RedirectNumber(in);
    }

    public RedirectNumber[] newArray(int size) {
        return new RedirectNumber[size];
    }

}
