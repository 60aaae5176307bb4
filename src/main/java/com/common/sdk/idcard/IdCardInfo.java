/*
 * Carries the fields read from an identity card, eight strings plus a photo byte array, and lets
 * them cross process boundaries as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel holds no field names. CREATOR is what the
 * platform calls to rebuild an instance on the receiving side.
 */
package com.common.sdk.idcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 身份证实体类
 */
public class IdCardInfo implements Parcelable {

    private String name;
    private String gender;
    private String nation;
    private String birth;
    private String address;
    private String idNumber;
    private String issuer;
    private String validPeriod;
    /**
     * The photo array is allocated at 1024 bytes up front because the Parcel constructor reads
     * into this existing array, and readByteArray expects the parceled array to have exactly that
     * length.
     */
    private byte[] photo = new byte[1024];

    public IdCardInfo() {

    }

    public IdCardInfo(Parcel in) {
        this.name = in.readString();
        this.gender = in.readString();
        this.nation = in.readString();
        this.birth = in.readString();
        this.address = in.readString();
        this.idNumber = in.readString();
        this.issuer = in.readString();
        this.validPeriod = in.readString();
        in.readByteArray(this.photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.gender);
        parcel.writeString(this.nation);
        parcel.writeString(this.birth);
        parcel.writeString(this.address);
        parcel.writeString(this.idNumber);
        parcel.writeString(this.issuer);
        parcel.writeString(this.validPeriod);
        parcel.writeByteArray(this.photo);
    }

    public static final Parcelable.Creator<IdCardInfo> CREATOR = new Parcelable.Creator<IdCardInfo>() {

        @Override
        public IdCardInfo createFromParcel(Parcel in) {
            return new IdCardInfo(in);
        }

        @Override
        public IdCardInfo[] newArray(int size) {
            return new IdCardInfo[size];
        }
    };

}
