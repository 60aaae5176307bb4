/*
 * Moves up to four byte-array tracks across a Parcel and keeps null distinct from empty. Each
 * track is written as a length int followed by the array, or as -1 alone when it is null. The
 * Parcel constructor reads the length first to decide whether to allocate and fill an array.
 */
package com.dralero.smartpos.aidl.pboc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 磁条卡轨道信息
 */
public class ParcelableTrackData implements Parcelable {

    private byte[] track1;
    private byte[] track2;
    private byte[] track3;
    private byte[] track4;

    public ParcelableTrackData() {
    }

    public ParcelableTrackData(Parcel src) {

        // For example, a 3-byte track arrives as 3 and then the array, so a 3-byte buffer is
        // allocated and filled. A -1 leaves the track null and reads nothing more for it, and a 0
        // yields an empty array.
        int size = src.readInt();
        this.track1 = size <0? null: new byte[size];
        if(size >= 0){
            src.readByteArray(this.track1);
        }

        size = src.readInt();
        this.track2 = size <0? null: new byte[size];
        if(size >= 0) {
            src.readByteArray(this.track2);
        }

        size = src.readInt();
        this.track3 = size <0? null: new byte[size];
        if(size >= 0) {
            src.readByteArray(this.track3);
        }

        size = src.readInt();
        this.track4 = size <0? null: new byte[size];
        if(size >= 0) {
            src.readByteArray(this.track4);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four blocks must stay in track1 to track4 order to match the constructor.
        if (track1 == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(track1.length);
            dest.writeByteArray(track1);
        }

        if (track2 == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(track2.length);
            dest.writeByteArray(track2);
        }

        if (track3 == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(track3.length);
            dest.writeByteArray(track3);
        }

        if (track4 == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(track4.length);
            dest.writeByteArray(track4);
        }
    }

    public static final Parcelable.Creator<ParcelableTrackData> CREATOR = new Parcelable.Creator() {
        @Override
        public ParcelableTrackData createFromParcel(Parcel p) {
            return new ParcelableTrackData(p);
        }

        @Override
        public ParcelableTrackData[] newArray(int size) {
            return new ParcelableTrackData[size];
        }
    };
}
