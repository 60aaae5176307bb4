/*
 * Holds the modality name, vendor name and start time of a config-data request. It is built either
 * from Modality and Vendor objects or from decoded fields. ConfigDataRequestParamSerializer writes
 * and reads the three fields. On decode it passes a bit mask of the fields it saw to the first
 * constructor, which throws if any of the three is missing.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
@SerialName("ConfigDataRequestParam")
public final class ConfigDataRequestParam extends IndexRequestBase {
    public static final SearchPayloadSerializerHolder Companion = new SearchPayloadSerializerHolder();
    public final String modality;
    public final long startTime;
    public final String vendor;

    public ConfigDataRequestParam(int seen1, String modality, String vendor, long startTime) {
        super();
        // Mask 7 is bits 1, 2 and 4, for modality, vendor and start_time. A seen1 of 5, for
        // example, lacks vendor and throws.
        if (7 != (seen1 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 7, ConfigDataRequestParamSerializer.descriptor);
        }
        this.modality = modality;
        this.vendor = vendor;
        this.startTime = startTime;
    }

    @Override // com.sylatix.similarity_search.IndexRequestBase
    public final String getModality() {
        return this.modality;
    }

    @Override // com.sylatix.similarity_search.IndexRequestBase
    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * startTime is stamped with the current wall-clock milliseconds, so two requests built from
     * the same inputs can still differ in startTime.
     */
    public ConfigDataRequestParam(Modality modality, Vendor vendor) {
        super(0);
        Intrinsics.checkNotNullParameter(modality, "modality");
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        String nameWithSubtype = modality.getNameWithSubtype();
        String name = vendor.getName();
        long currentTimeMillis = System.currentTimeMillis();
        this.modality = nameWithSubtype;
        this.vendor = name;
        this.startTime = currentTimeMillis;
    }

    @Override // java.lang.Object
    public final String toString() {
        String modality = getModality();
        String str = this.vendor;
        return "ConfigDataRequestParam(modality='" + modality + "', vendor='" + str + "', startTime=" + getStartTime() + ")";
    }
}
