/*
 * Rebuilds a PalmScanError from a Parcel by reading, in this fixed order, the title, the
 * description, a count and then that many parcelable log entries.
 */
package com.sylatix.palm_recognition_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.palm_recognition_sdk.data.exception.PalmScanError;

import java.util.ArrayList;

import o.zzfr;

public final class PalmScanErrorCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		if (parcel == null) {
			zzfr.RemoteActionCompatParcelizer("parcel");
		}

		String title = parcel.readString();
		String description = parcel.readString();
		// A count of zero gives an empty list; a negative count makes the ArrayList constructor
		// throw IllegalArgumentException.
		int size = parcel.readInt();
		ArrayList logs = new ArrayList<>(size);
		int i = 0;
		while (i != size) {
			logs.add(parcel.readParcelable(PalmScanError.class.getClassLoader()));
			i++;
		}
		return new PalmScanError(title, description, logs);
	}

	@Override
	public final Object[] newArray(int size) {
		return new PalmScanError[size];
	}
}
