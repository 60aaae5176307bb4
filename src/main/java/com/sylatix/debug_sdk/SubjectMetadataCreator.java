/*
 * Rebuilds SubjectMetadata from a Parcel by reading, in this exact order, two strings, an entry
 * count, and that many key and value string pairs.
 */
package com.sylatix.debug_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.debug_sdk.data.model.SubjectMetadata;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

import o.NullChecks;

public final class SubjectMetadataCreator implements Parcelable.Creator<SubjectMetadata> {
    @Override
    public SubjectMetadata createFromParcel(Parcel parcel) {
        if (parcel == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("parcel")), NullChecks.class.getName());
        }
        String firstValue = parcel.readString();
        String secondValue = parcel.readString();
        int readInt = parcel.readInt();
        // LinkedHashMap keeps entries in read order. A repeated key keeps its first position but
        // takes the later value, and a count of 0 gives an empty map.
        AbstractMap<String, String> entries = new LinkedHashMap<>(readInt);
        for (int index = 0; index != readInt; index++) {
            entries.put(parcel.readString(), parcel.readString());
        }
        return new SubjectMetadata(firstValue, secondValue, entries);
    }

    @Override
    public SubjectMetadata[] newArray(int size) {
        return new SubjectMetadata[size];
    }
}
