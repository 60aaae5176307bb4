/*
 * Holds three strings, name, value and label, that Android can flatten into a Parcel and rebuild.
 * writeToParcel and the Parcel constructor must use the same order, or the rebuilt fields swap.
 */
package com.solsafen;

import android.os.Parcel;
import android.os.Parcelable;

public class Record implements Parcelable {

    private String name;
    private String value;
    private String label;

    public Record() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them. A field written as null reads
     * back as null.
     */
    protected Record(Parcel in) {
        name = in.readString();
        value = in.readString();
        label = in.readString();
    }

    /**
     * The Parcelable contract looks up this static field to rebuild single instances and arrays.
     */
    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(value);
        parcel.writeString(label);
    }
}
