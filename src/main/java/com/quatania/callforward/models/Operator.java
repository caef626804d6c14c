/*
 * Holds one operator record of five strings that Jackson maps to JSON keys through the annotated
 * fields and accessors, and that Android can pass between components as a Parcelable. The parcel
 * constructor and writeToParcel must keep one field order: name, devise, price, country, then
 * operateur. The static CREATOR hands rebuilding to OperatorCreator, which calls the protected
 * parcel constructor.
 */
package com.quatania.callforward.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonProperty;

public class Operator implements Parcelable {
    @JsonProperty("country")
    private String country;
    @JsonProperty("devise")
    private String devise;
    @JsonProperty("name")
    private String name;
    @JsonProperty("operateur")
    private String operateur;
    @JsonProperty("price")
    private String price;

    public Operator() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering one side alone would shift
     * values into the wrong fields, e.g. price landing in devise.
     */
    protected Operator(Parcel in) {
        this.name = in.readString();
        this.devise = in.readString();
        this.price = in.readString();
        this.country = in.readString();
        this.operateur = in.readString();
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    @JsonProperty("country")
    public String getCountry() {
        return this.country;
    }

    @JsonProperty("devise")
    public String getDevise() {
        return this.devise;
    }

    @JsonProperty("name")
    public String getName() {
        return this.name;
    }

    @JsonProperty("operateur")
    public String getOperateur() {
        return this.operateur;
    }

    @JsonProperty("price")
    public String getPrice() {
        return this.price;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @JsonProperty("devise")
    public void setDevise(String devise) {
        this.devise = devise;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("operateur")
    public void setOperateur(String op) {
        this.operateur = op;
    }

    @JsonProperty("price")
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * flags are ignored; each field, null or not, is written as a string, so position alone tells
     * the fields apart.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.devise);
        dest.writeString(this.price);
        dest.writeString(this.country);
        dest.writeString(this.operateur);
    }

    /**
     * Android looks up this public static field by name to rebuild Operator instances and arrays
     * from a parcel.
     */
    public static final Creator<Operator> CREATOR = new OperatorCreator();
}
