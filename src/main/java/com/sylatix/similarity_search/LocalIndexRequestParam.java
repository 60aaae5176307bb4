/*
 * Serializable request parameter, under the serial name LocalIndexRequestParam, holding a modality
 * name with subtype, a vendor name and a start time in milliseconds. The public constructor
 * derives both strings from Modality and Vendor and stamps the current time. The other constructor
 * is used during deserialization and receives a bitmask of the fields that were present.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import o.NullChecks;

@SerialName("LocalIndexRequestParam")
@Serializable
public final class LocalIndexRequestParam extends IndexRequestBase {
    public static final ScoreMatchResultCompanion Companion = new ScoreMatchResultCompanion();
    public final String modality;
    public final String vendor;
    public final long startTime;

    public LocalIndexRequestParam(int i, String modality, String vendor, long startTime) {
        super();
        // all three fields are required when deserializing
        if (7 != (i & 7)) {
            // Example: a mask of 5 has bit 2 clear, so 5 & 7 = 5 ≠ 7, and the exception reports
            // the absent field against the serializer's descriptor.
            PluginExceptionsKt.throwMissingFieldException(i, 7, LocalIndexRequestParamSerializer.descriptor);
        }
        this.modality = modality;
        this.vendor = vendor;
        this.startTime = startTime;
    }

    @Override // com.sylatix.similarity_search.IndexRequestBase
    public final String getModality() {
        return this.modality;
    }

    public final String toString() {
        String str = this.modality;
        String str2 = this.vendor;
        long j = this.startTime;
        // Example output: LocalIndexRequestParam(modality='X', vendor='Y', startTime=1000).
        return "LocalIndexRequestParam(modality='" + str + "', vendor='" + str2 + "', startTime=" + j + ")";
    }

    @Override // com.sylatix.similarity_search.IndexRequestBase
    public final long getStartTime() {
        return this.startTime;
    }

    public LocalIndexRequestParam(Modality modality, Vendor vendor) {
        super(0);
        if (modality == null) {
            NullChecks.RemoteActionCompatParcelizer("modality");
        }
        if (vendor == null) {
            NullChecks.RemoteActionCompatParcelizer("vendor");
        }
        // Only the string forms are stored, so the original Modality and Vendor objects are not
        // kept.
        String nameWithSubtype = modality.getNameWithSubtype();
        String name = vendor.getName();
        // Wall-clock time at construction, not at the moment the request is sent.
        long currentTimeMillis = System.currentTimeMillis();
        this.modality = nameWithSubtype;
        this.vendor = name;
        this.startTime = currentTimeMillis;
    }
}
