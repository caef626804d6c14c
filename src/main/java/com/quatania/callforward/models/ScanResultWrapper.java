/*
 * Stores a wifi network name and a selection flag, serialized by Jackson and passed between
 * components as a Parcelable, with the parcel order ssid, then a one-byte flag.
 * ConnectivityReceiver compares stored ssid values with the name of the current connection.
 */
package com.quatania.callforward.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ScanResultWrapper implements Parcelable {
    @JsonProperty("SSID")
    public String ssid;
    @JsonProperty("isSelected")
    boolean selected;

    public ScanResultWrapper() {
    }

    protected ScanResultWrapper(Parcel in) {
        this.ssid = in.readString();
        // A nonzero byte reads back as true, mirroring the 1 or 0 written in writeToParcel.
        this.selected = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    @JsonProperty("ssid")
    public String getSsid() {
        return this.ssid;
    }

    @JsonProperty("isSelected")
    public boolean isSelected() {
        return this.selected;
    }

    @JsonProperty("isSelected")
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @JsonProperty("ssid")
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ssid);
        dest.writeByte((byte) (this.selected ? 1 : 0));
    }

    public static final Creator<ScanResultWrapper> CREATOR = new ScanResultWrapperCreator();
}
