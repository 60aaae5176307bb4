/*
 * Bundles the camera settings for a scan request into a Parcelable: ids, orientation, facing,
 * flash, zoom, quality, a timestamp and a map of extra values. Read and write order must stay
 * identical, with the long timestamp in fifth place.
 */
package com.dralero.smartpos.aidl.qrscan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class CameraBean implements Parcelable {


    private int cameraId;
    private int orientation;
    private int facing;
    private int flash;
    private long timestamp;
    private int zoom;
    private int quality;
    /**
     * The initial empty map is replaced in the Parcel constructor by whatever readHashMap returns.
     */
    private HashMap<String, Object> extras = new HashMap<>();

    public CameraBean(Parcel p) {
        this.cameraId = p.readInt();
        this.orientation = p.readInt();
        this.facing = p.readInt();
        this.flash = p.readInt();
        this.timestamp = p.readLong();
        this.zoom = p.readInt();
        this.quality = p.readInt();
        this.extras = p.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cameraId);
        dest.writeInt(this.orientation);
        dest.writeInt(this.facing);
        dest.writeInt(this.flash);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.zoom);
        dest.writeInt(this.quality);
        // writeMap writes each key and value through Parcel's generic value writing, so extras may
        // only hold types that Parcel can write.
        dest.writeMap(this.extras);
    }

    public static final Parcelable.Creator<CameraBean> CREATOR = new Parcelable.Creator<CameraBean>() {


        @Override
        public CameraBean createFromParcel(Parcel source) {
            return new CameraBean(source);
        }

        @Override
        public CameraBean[] newArray(int size) {
            return new CameraBean[size];
        }
    };
}
