/*
 * Serializable request parameter for one part of a guid list sent for a group, holding modality
 * and vendor as plain strings and a start timestamp. The app constructor derives those strings
 * from Modality and Vendor, counts the guids and reads the clock. The serializer constructor takes
 * already-decoded values and checks which required fields were seen. equals and hashCode include
 * startTime, so two params built in different milliseconds are unequal even with the same content.
 * toString omits guids and guidCount.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import o.NullChecks;

@Serializable
@SerialName("RemoteGuidsRequestParam")
public final class RemoteGuidsRequestParam extends IndexRequestBase {
    public static final RemoteGuidsRequestParamCompanion Companion = new RemoteGuidsRequestParamCompanion();
    /**
     * Entries follow field declaration order; only index 3, guids, has its own serializer, a list
     * of IdToDistanceSerializer elements.
     */
    public static final KSerializer[] childSerializers = {null, null, null,
            new ArrayListSerializer<>(IdToDistanceSerializer.INSTANCE), null, null, null};
    public final int partNumber;
    public final String groupID;
    public final String modality;
    public final List guids;
    /**
     * Nullable; the app constructor always sets it, the serializer constructor can derive it from
     * guids.
     */
    public final Integer guidCount;
    public final String vendor;
    /**
     * Wall-clock millis at construction; getStartTime returns it, and summarize subtracts it to
     * get a group's span.
     */
    public final long startTime;

    /**
     * guids must not be null, because guids.size() is called on it directly.
     */
    public RemoteGuidsRequestParam(int partNumber, String groupID, ArrayList guids, Modality modality, Vendor vendor) {
        super(0);
        if (groupID == null) {
            NullChecks.checkParameterNotNull("groupID");
        }
        if (modality == null) {
            NullChecks.checkParameterNotNull("modality");
        }
        if (vendor == null) {
            NullChecks.checkParameterNotNull("vendor");
        }
        String nameWithSubtype = modality.getNameWithSubtype();
        String name = vendor.getName();
        long currentTimeMillis = System.currentTimeMillis();
        int size = guids.size();
        if (groupID == null) {
            NullChecks.checkParameterNotNull("groupID");
        }
        // The derived modality and vendor strings are also passed to NullChecks, under the
        // parameter names "modality" and "vendor".
        if (nameWithSubtype == null) {
            NullChecks.checkParameterNotNull("modality");
        }
        if (name == null) {
            NullChecks.checkParameterNotNull("vendor");
        }
        this.partNumber = partNumber;
        this.groupID = groupID;
        this.modality = nameWithSubtype;
        // The list is stored as passed, with no copy.
        this.guids = guids;
        // The count is fixed here, so later changes to the stored list do not update it.
        this.guidCount = size;
        this.vendor = name;
        this.startTime = currentTimeMillis;
    }

    @Override
    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public final String getModality() {
        return this.modality;
    }

    @Override
    public final String toString() {
        return "RemoteGuidsRequestParam(partNumber=" + this.partNumber + ", groupID='" + this.groupID + "', modality='" + this.modality + "', vendor='" + this.vendor + "', startTime=" + this.startTime + ')';
    }

    @Override
    public final int hashCode() {
        // Combines fields in declaration order with multiplier 31; null guids or guidCount add 0,
        // while groupID, modality and vendor are dereferenced directly.
        int hashCode = (((Integer.hashCode(this.partNumber) * 31) + this.groupID.hashCode()) * 31) + this.modality.hashCode();
        List guids = this.guids;
        int i = 0;
        int hashCode2 = (hashCode + (guids == null ? 0 : guids.hashCode())) * 31;
        Integer count = this.guidCount;
        if (count != null) {
            i = count.hashCode();
        }
        return ((((hashCode2 + i) * 31) + this.vendor.hashCode()) * 31) + Long.hashCode(this.startTime);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteGuidsRequestParam)) {
            return false;
        }
        RemoteGuidsRequestParam other = (RemoteGuidsRequestParam) obj;
        if (this.partNumber != other.partNumber) {
            return false;
        }
        String groupID = this.groupID;
        String otherGroupID = other.groupID;
        if (groupID == null) {
            if (otherGroupID != null) {
                return false;
            }
        } else if (!groupID.equals(otherGroupID)) {
            return false;
        }
        String modality = this.modality;
        String otherModality = other.modality;
        if (modality == null) {
            if (otherModality != null) {
                return false;
            }
        } else if (!modality.equals(otherModality)) {
            return false;
        }
        List guids = this.guids;
        List otherGuids = other.guids;
        if (guids == null) {
            if (otherGuids != null) {
                return false;
            }
        } else if (!guids.equals(otherGuids)) {
            return false;
        }
        Integer guidCount = this.guidCount;
        Integer otherGuidCount = other.guidCount;
        if (guidCount == null) {
            if (otherGuidCount != null) {
                return false;
            }
        } else if (!guidCount.equals(otherGuidCount)) {
            return false;
        }
        String vendor = this.vendor;
        String otherVendor = other.vendor;
        if (vendor == null) {
            if (otherVendor != null) {
                return false;
            }
        } else if (!vendor.equals(otherVendor)) {
            return false;
        }
        // Comparing startTime makes equality time-dependent, which matches hashCode.
        return this.startTime == other.startTime;
    }

    // Used by the generated serializer; guidCount falls back to the size of guids when it was not present.
    public RemoteGuidsRequestParam(int seenFields, int partNumber, String groupID, String modality, List guids, Integer guidCount, String vendor, long startTime) {
        super();
        // 111 is bits 0, 1, 2, 3, 5 and 6 (1+2+4+8+32+64), so every field except guidCount (bit 4,
        // value 16) must be present.
        if (111 != (seenFields & 111)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 111, RemoteGuidsRequestParamSerializer.descriptor);
        }
        this.partNumber = partNumber;
        this.groupID = groupID;
        this.modality = modality;
        this.guids = guids;
        // When guidCount was absent it becomes the guid list size, e.g. 3 for three guids, or null
        // when guids is null.
        if ((seenFields & 16) == 0) {
            this.guidCount = guids != null ? Integer.valueOf(guids.size()) : null;
        } else {
            this.guidCount = guidCount;
        }
        this.vendor = vendor;
        this.startTime = startTime;
    }
}
