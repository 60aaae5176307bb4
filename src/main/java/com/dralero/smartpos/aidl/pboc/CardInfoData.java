/*
 * Wraps a single string so it can cross a Parcel: writeToParcel writes it, and the private Parcel
 * constructor, reached only through CREATOR, reads it back.
 */
package com.dralero.smartpos.aidl.pboc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 文件名称 CardInfoData.java
 * <p>
 * 文件描述 定义了transact的实际传递数据结构。
 */
public class CardInfoData implements Parcelable {

    public CardInfoData() {

    }

    /**
     * Starts null with the public constructor, and a null string survives the Parcel round trip as
     * null.
     */
    private String info;

    private CardInfoData(Parcel in) {
        info = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(info);
    }

    public static final Parcelable.Creator<CardInfoData> CREATOR = new Parcelable.Creator<CardInfoData>() {
        @Override
        public CardInfoData createFromParcel(Parcel in) {
            return new CardInfoData(in);
        }

        @Override
        public CardInfoData[] newArray(int i) {
            return new CardInfoData[i];
        }

    };
}
