/*
 * Carries one part of a remote id listing: a timestamp, a part number, group, modality and vendor
 * strings, and a list of id entries. It is serialized under the name "RemoteGuidsRequestResult".
 * The first constructor is used by deserialization and enforces a six-bit presence mask. The
 * second is used by callers, rejects null strings and lists, and stamps the current time. equals
 * and hashCode use every field, but toString leaves out the id list.
 */
package com.sylatix.similarity_search;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import o.NullChecks;

@Serializable
@SerialName("RemoteGuidsRequestResult")
public final class RemoteGuidsRequestResult extends RequestResult {
    public static final SerializerProvider Companion = new SerializerProvider();

    public final long endTime;
    public final String groupID;
    public final List ids;
    public final String modality;
    public final int partNumber;
    public final String vendor;
    /**
     * Entries are indexed by field. Only index 5, the id list, needs an explicit serializer, which
     * wraps IdToGuidSerializer for each element. The null entries correspond to endTime,
     * partNumber, groupID, modality and vendor.
     */
    public static final KSerializer[] serializers = {null, null, null, null, null, new ArrayListSerializer(IdToGuidSerializer.INSTANCE)};

    public RemoteGuidsRequestResult(int i, long j, int i2, String str, String str2, String str3, List list) {
        super();
        // All six fields are required when deserializing.
        if (63 != (i & 63)) {
            // 63 covers bits 0–5, one for each field. For example, i = 31 lacks bit 5 (ids): 31 &
            // 63 = 31, so the call throws.
            PluginExceptionsKt.throwMissingFieldException(i, 63, RemoteGuidsRequestResultSerializer.descriptor);
        }
        this.endTime = j;
        this.partNumber = i2;
        this.groupID = str;
        this.modality = str2;
        this.vendor = str3;
        this.ids = list;
    }

    @Override
    public final long durationMillis() {
        return this.endTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteGuidsRequestResult)) {
            return false;
        }
        RemoteGuidsRequestResult remoteGuidsRequestResult = (RemoteGuidsRequestResult) obj;
        // The primitive fields are compared first, then each reference field with null treated as
        // equal only to null.
        if (this.endTime != remoteGuidsRequestResult.endTime || this.partNumber != remoteGuidsRequestResult.partNumber) {
            return false;
        }
        String str = this.groupID;
        String str2 = remoteGuidsRequestResult.groupID;
        if (str == null) {
            if (str2 != null) {
                return false;
            }
        } else if (!str.equals(str2)) {
            return false;
        }
        String str3 = this.modality;
        String str4 = remoteGuidsRequestResult.modality;
        if (str3 == null) {
            if (str4 != null) {
                return false;
            }
        } else if (!str3.equals(str4)) {
            return false;
        }
        String str5 = this.vendor;
        String str6 = remoteGuidsRequestResult.vendor;
        if (str5 == null) {
            if (str6 != null) {
                return false;
            }
        } else if (!str5.equals(str6)) {
            return false;
        }
        List list = this.ids;
        List list2 = remoteGuidsRequestResult.ids;
        if (list == null) {
            if (list2 != null) {
                return false;
            }
        } else if (!list.equals(list2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Long.hashCode(this.endTime);
        int hashCode2 = Integer.hashCode(this.partNumber);
        int hashCode3 = this.groupID.hashCode();
        int hashCode4 = this.modality.hashCode();
        int hashCode5 = this.vendor.hashCode();
        List list = this.ids;
        // Fields are folded in declaration order with a multiplier of 31. A null id list
        // contributes 0, and the final × 1 leaves the value unchanged.
        return ((((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + hashCode5) * 31) + (list == null ? 0 : list.hashCode())) * 1;
    }

    @Override
    public final String toString() {
        long j = this.endTime;
        int i = this.partNumber;
        String str = this.groupID;
        String str2 = this.modality;
        String str3 = this.vendor;
        StringBuilder sb = new StringBuilder();
        sb.append("RemoteGuidsRequestResult(endTime=");
        sb.append(j);
        sb.append(", partNumber=");
        sb.append(i);
        sb.append(", groupID='");
        sb.append(str);
        sb.append("', modality='");
        sb.append(str2);
        sb.append("', vendor='");
        sb.append(str3);
        // The id list is not printed, so a large list never ends up in the text.
        sb.append("')");
        return sb.toString();
    }

    /**
     * The time is taken at construction, so endTime records when this part was assembled. The
     * argument order is partNumber, groupID, modality, vendor, ids.
     */
    public RemoteGuidsRequestResult(int i, String str, String str2, String str3, List list) {
        super(0);
        long currentTimeMillis;
        if (str == null) {
            NullChecks.throwParamNull("groupID");
        }
        if (str2 == null) {
            NullChecks.throwParamNull("modality");
        }
        if (str3 == null) {
            NullChecks.throwParamNull("vendor");
        }
        if (list == null) {
            NullChecks.throwParamNull("ids");
        }
        currentTimeMillis = System.currentTimeMillis();
        if (str == null) {
            NullChecks.throwParamNull("groupID");
        }
        if (str2 == null) {
            NullChecks.throwParamNull("modality");
        }
        if (str3 == null) {
            NullChecks.throwParamNull("vendor");
        }
        this.endTime = currentTimeMillis;
        this.partNumber = i;
        this.groupID = str;
        this.modality = str2;
        this.vendor = str3;
        this.ids = list;
    }
}
