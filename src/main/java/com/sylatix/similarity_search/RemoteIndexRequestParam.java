/*
 * Describes a serializable remote index request by modality name, vendor name and creation time.
 * The public constructor derives the strings from Modality and Vendor and stamps the current time.
 * The bit-field constructor serves the serializer and requires all three fields present.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import o.NullChecks;

@Serializable
@SerialName("RemoteIndexRequestParam")
public final class RemoteIndexRequestParam extends IndexRequestBase {
    public static final RemoteIndexRequestParamSerializerHolder Companion = new RemoteIndexRequestParamSerializerHolder();

    public final String modality;

    public final String vendor;

    public final long startTime;

    public RemoteIndexRequestParam(Modality modality, Vendor vendor) {
        super(0);

        if (modality == null) {
            NullChecks.throwParameterIsNullNpe("modality");
        }
        if (vendor == null) {
            NullChecks.throwParameterIsNullNpe("vendor");
        }

        // Modality is stored as its name with subtype and vendor as its name, so strings rather
        // than the enum-like objects are serialized.
        this.modality = modality.getNameWithSubtype();
        this.vendor = vendor.getName();
        // The timestamp is taken at construction, not when the request is sent.
        this.startTime = System.currentTimeMillis();
    }

    // Used by the generated serializer; the low three bits mark the fields that were present
    public RemoteIndexRequestParam(int bitField, String modality, String vendor, long startTime) {
        super();
        // Example: a bitField of 3 gives 3 & 7 = 3, not 7, so the missing-field exception is
        // thrown; only values whose low three bits are all set pass.
        if (7 != (bitField & 7)) {
            PluginExceptionsKt.throwMissingFieldException(bitField, 7, RemoteIndexRequestParamSerializer.descriptor);
        }

        this.modality = modality;
        this.vendor = vendor;
        this.startTime = startTime;
    }

    @Override
    public final String getModality() {
        return this.modality;
    }

    @Override
    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public final String toString() {
        // Modality and vendor are quoted in single quotes, and the start time is printed as a raw
        // millisecond count.
        return "RemoteIndexRequestParam(modality='" + this.modality + "', vendor='" + this.vendor + "', startTime=" + this.startTime + ')';
    }
}
