/*
 * Carries a list of ids together with the modality name, vendor name, id count and start time. One
 * constructor builds it from Modality, Vendor and an id list, stamping the current time and
 * counting the list. The other builds it from decoded fields and a seen-field bit mask. equals and
 * hashCode cover all five fields, while toString prints only modality, vendor and startTime.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
@SerialName("LocalGuidsRequestParam")
public final class LocalGuidsRequestParam extends IndexRequestBase {
    public final String modality;
    public final Integer guidCount;
    public final List guids;
    public final String vendor;
    public final long startTime;
    public static final ThresholdCompanion Companion = new ThresholdCompanion();
    /**
     * Entries are indexed by element position. Only index 2, guids, has an entry: a list
     * serializer whose items use IdToDistanceSerializer.
     */
    public static final KSerializer[] childSerializers = {null, null, new ArrayListSerializer<>(IdToDistanceSerializer.INSTANCE), null, null};

    public LocalGuidsRequestParam(int seen, String modality, String vendor, List guids, Integer guidCount, long startTime) {
        super();
        // Every field except guidCount is required
        if (23 != (seen & 0x17)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 23, LocalGuidsRequestParamSerializer.descriptor);
        }
        this.modality = modality;
        this.vendor = vendor;
        this.guids = guids;
        // An absent guidCount falls back to the list size (three ids give 3), or to null if guids
        // itself is null.
        if ((seen & 8) == 0) {
            this.guidCount = guids != null ? Integer.valueOf(guids.size()) : null;
        } else {
            this.guidCount = guidCount;
        }
        this.startTime = startTime;
    }

    /**
     * ids is stored as given, so later changes to that list show through guids, while guidCount
     * keeps the size at construction; a null ids throws at ids.size().
     */
    public LocalGuidsRequestParam(Modality modality, Vendor vendor, ArrayList ids) {
        super(0);
        Intrinsics.checkNotNullParameter(modality, "modality");
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        String nameWithSubtype = modality.getNameWithSubtype();
        String name = vendor.getName();
        long startTimeValue = System.currentTimeMillis();
        int idCount = ids.size();
        this.modality = nameWithSubtype;
        this.vendor = name;
        this.guids = ids;
        this.guidCount = idCount;
        this.startTime = startTimeValue;
    }

    @Override // com.sylatix.similarity_search.IndexRequestBase
    public final String getModality() {
        return this.modality;
    }

    @Override // com.sylatix.similarity_search.IndexRequestBase
    public final long getStartTime() {
        return this.startTime;
    }

    @Override // java.lang.Object
    public final String toString() {
        String modality = getModality();
        String str = this.vendor;
        return "LocalGuidsRequestParam(modality='" + modality + "', vendor='" + str + "', startTime=" + getStartTime() + ")";
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof LocalGuidsRequestParam) && Intrinsics.areEqual(getModality(), ((LocalGuidsRequestParam) other).getModality()) && Intrinsics.areEqual(this.vendor, ((LocalGuidsRequestParam) other).vendor) && Intrinsics.areEqual(this.guids, ((LocalGuidsRequestParam) other).guids) && Intrinsics.areEqual(this.guidCount, ((LocalGuidsRequestParam) other).guidCount) && getStartTime() == ((LocalGuidsRequestParam) other).getStartTime();
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the five field hashes with multiplier 31, in the same order equals compares
        // them; a null guids or guidCount counts as 0.
        int iHashCode = getModality().hashCode();
        int iHashCode2 = this.vendor.hashCode();
        int iHashCode3 = this.guids == null ? 0 : this.guids.hashCode();
        int iHashCode4 = this.guidCount == null ? 0 : this.guidCount.hashCode();
        return (31 * ((31 * ((31 * ((31 * iHashCode) + iHashCode2)) + iHashCode3)) + iHashCode4)) + Long.hashCode(getStartTime());
    }
}
