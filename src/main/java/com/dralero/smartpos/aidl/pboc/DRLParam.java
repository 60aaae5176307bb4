/*
 * Moves a set of contactless algorithm parameters across a Parcel: a 16-byte key array, a counter,
 * four int limits and three flag bytes. writeToParcel writes them and the private constructor
 * reads them back in the same order.
 */
package com.dralero.smartpos.aidl.pboc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 非接具体算法的参数。
 * */
public class DRLParam implements Parcelable {
	/**
	 * Fixed at 16 bytes because the constructor fills this array in place, and readByteArray
	 * rejects an incoming array of any other length.
	 */
	private byte[] keyData = new byte[16];
	private int counter;
	private byte flagA;
	private byte flagB;
	private int limitA;
	private int limitB;
	private int limitC;
	private int limitD;
	private byte flagC;


	public DRLParam() {
	}

	private DRLParam(Parcel in) {
		in.readByteArray(keyData);
		counter = in.readInt();
		flagA = in.readByte();
		flagB = in.readByte();
		limitA = in.readInt();
		limitB = in.readInt();
		limitC = in.readInt();
		limitD = in.readInt();
		flagC = in.readByte();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeByteArray(keyData);
		out.writeInt(counter);
		out.writeByte(flagA);
		out.writeByte(flagB);
		out.writeInt(limitA);
		out.writeInt(limitB);
		out.writeInt(limitC);
		out.writeInt(limitD);
		out.writeByte(flagC);
	}

	public static final Parcelable.Creator<DRLParam> CREATOR = new Parcelable.Creator<DRLParam>() {

		@Override
		public DRLParam createFromParcel(Parcel in) {
			return new DRLParam(in);
		}

		@Override
		public DRLParam[] newArray(int size) {
			return new DRLParam[size];
		}
	};
}
