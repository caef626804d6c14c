/*
 * Represents a redirect phone number with a selection flag, mapped to the JSON keys "number" and
 * "isSelected" and carried between components as a Parcelable. The parcel order is the number
 * string, then the flag as one byte.
 */
package com.quatania.callforward.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RedirectNumber implements Parcelable {
    @JsonProperty("number")
    public String number;
    @JsonProperty("isSelected")
    boolean selected;

    public RedirectNumber() {
    }

    protected RedirectNumber(Parcel in) {
        this.number = in.readString();
        // Any nonzero byte counts as selected, which matches the 1 or 0 written by writeToParcel.
        this.selected = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    @JsonProperty("number")
    public String getNumber() {
        return this.number;
    }

    @JsonProperty("isSelected")
    public boolean isSelected() {
        return this.selected;
    }

    @JsonProperty("number")
    public void setNumber(String number) {
        this.number = number;
    }

    @JsonProperty("isSelected")
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        // The boolean is stored as a single byte: 1 for selected, 0 otherwise.
        dest.writeByte((byte) (this.selected ? 1 : 0));
    }

    public static final Creator<RedirectNumber> CREATOR = new RedirectNumberCreator();
}
