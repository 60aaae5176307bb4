/*
 * Parcelable pair of strings, code and hwType, that Android can flatten into a Parcel and rebuild.
 */
package com.solsafen;

import android.os.Parcel;
import android.os.Parcelable;

public class Result implements Parcelable {

    private String code;
    private String hwType;

    public Result(){}

    /**
     * Must mirror writeToParcel's order: code first, then hwType, or the two values trade places.
     */
    protected Result(Parcel in) {
        code = in.readString();
        hwType = in.readString();
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(hwType);
    }

}
