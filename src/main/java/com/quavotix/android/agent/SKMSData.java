/*
 * Parcelable holder for a type code, four strings and four fixed-size arrays, so the data can pass
 * through an Android Parcel. A Parcel stores no field names. writeToParcel and the private parcel
 * constructor therefore must handle the fields in exactly the same order, and CREATOR routes
 * unmarshalling through that constructor.
 */
package com.quavotix.android.agent;

import android.os.Parcel;
import android.os.Parcelable;

public final class SKMSData implements Parcelable {

    /**
     * The arrays are never reassigned, so each keeps five slots. The constructor reads them in
     * place, and Parcel's in-place array reads require the written length to match the target's
     * length.
     */
    private String[] strings = new String[5];
    private int[] ints = new int[5];
    private double[] doubles = new double[5];
    private boolean[] flags = new boolean[5];

    public int type;

    public static final Parcelable.Creator<SKMSData> CREATOR = new Parcelable.Creator() {
        public SKMSData createFromParcel(Parcel parcel) {
            return new SKMSData(parcel, (byte) 0);
        }

        public SKMSData[] newArray(int size) {
            return new SKMSData[size];
        }
    };

    private String label;

    private String id;

    public String description;

    public String uri;

    private SKMSData(Parcel parcel) {
        this.type = parcel.readInt();
        this.id = parcel.readString();
        this.label = parcel.readString();
        this.description = parcel.readString();
        this.uri = parcel.readString();
        parcel.readStringArray(this.strings);
        parcel.readIntArray(this.ints);
        parcel.readDoubleArray(this.doubles);
        parcel.readBooleanArray(this.flags);
    }

    /**
     * CREATOR calls this constructor; the byte argument only gives it a signature distinct from
     * the private one.
     */
    SKMSData(Parcel parcel, byte unused) {
        this(parcel);
    }

    public SKMSData() {
    }

    /**
     * Zero declares no special contents, such as file descriptors, in the marshalled form.
     */
    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        parcel.writeInt(this.type);
        parcel.writeString(this.id);
        parcel.writeString(this.label);
        parcel.writeString(this.description);
        parcel.writeString(this.uri);
        parcel.writeStringArray(this.strings);
        parcel.writeIntArray(this.ints);
        parcel.writeDoubleArray(this.doubles);
        parcel.writeBooleanArray(this.flags);
    }


}
