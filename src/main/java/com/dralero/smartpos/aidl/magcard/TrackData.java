/*
 * Carries up to eight track strings across a Parcel, writing them as track1 to track8 and reading
 * them back in the same order in the Parcel constructor, which CREATOR calls.
 */
package com.dralero.smartpos.aidl.magcard;

import android.os.Parcel;
import android.os.Parcelable;

// 磁条卡轨道信息
public class TrackData implements Parcelable {

	/**
	 * Every track starts as null, and writeString carries null through the Parcel, so an unset
	 * track comes back as null.
	 */
	private String track1 = null;
	private String track2 = null;
	private String track3 = null;
	private String track4 = null;
	private String track5 = null;
	private String track6 = null;
	private String track7 = null;
	private String track8 = null;
	
	public TrackData() {
	}

	/**
	 * Reads the eight strings in exactly the order writeToParcel wrote them, so a field added or
	 * moved in only one of the two methods shifts every later track.
	 */
	public TrackData(Parcel src) {
		track1 = src.readString();
		track2 = src.readString();
		track3 = src.readString();
		track4 = src.readString();
		track5 = src.readString();
		track6 = src.readString();
		track7 = src.readString();
		track8 = src.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(track1);
		dest.writeString(track2);
		dest.writeString(track3);
		dest.writeString(track4);
		dest.writeString(track5);
		dest.writeString(track6);
		dest.writeString(track7);
		dest.writeString(track8);
	}

	public static final Parcelable.Creator<TrackData> CREATOR = new Parcelable.Creator() {
		@Override
		public TrackData createFromParcel(Parcel p) {

			return new TrackData(p);
		}

		@Override
		public TrackData[] newArray(int size) {

			return new TrackData[size];
		}
	};
}
