/*
 * Holds a config-data payload together with a millisecond timestamp, serialized under the name
 * "ConfigDataRequestResult". One constructor serves deserialization and checks a presence bitmask;
 * the other rejects a null config and stamps the current wall-clock time. Equality, hashing and
 * text output all cover both fields.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;

import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import o.NullChecks;

@Serializable
@SerialName("ConfigDataRequestResult")
public final class ConfigDataRequestResult extends RequestResult {
    public static final LocalGuidsResultSerializerHolder Companion = new LocalGuidsResultSerializerHolder();
    public final ConfigData configData;

    public final long endTime;

    public ConfigDataRequestResult(int i, long j, ConfigData configData) {
        super();
        // Both fields are required when deserializing.
        if (3 != (i & 3)) {
            // Bit 0 stands for endTime and bit 1 for configData. For example, i = 1 gives 1 & 3 =
            // 1, which is not 3, so the call throws and names the absent field from the
            // descriptor.
            PluginExceptionsKt.throwMissingFieldException(i, 3, ConfigDataRequestResultSerializer.descriptor);
        }
        this.endTime = j;
        this.configData = configData;
    }

    @Override
    public final long durationMillis() {
        // Returns the stored epoch-millisecond stamp unchanged; nothing is subtracted from it.
        return this.endTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigDataRequestResult)) {
            return false;
        }
        ConfigDataRequestResult configDataRequestResult = (ConfigDataRequestResult) obj;
        if (this.endTime != configDataRequestResult.endTime) {
            return false;
        }
        ConfigData configData = this.configData;
        ConfigData configData2 = configDataRequestResult.configData;
        if (configData == null) {
            if (configData2 != null) {
                return false;
            }
        } else if (!configData.equals(configData2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This is 31 × hash(endTime) plus the config hash, with 0 for a null config, which matches
        // the null handling in equals.
        return (Long.hashCode(this.endTime) * 31) + (this.configData == null ? 0 : this.configData.hashCode());
    }

    @Override
    public final String toString() {
        long j = this.endTime;
        ConfigData configData = this.configData;
        return "ConfigDataRequestResult(endTime=" + j + ", configData=" + configData + ")";
    }

    /**
     * Builds a result in code rather than from decoded data. A null config is rejected before any
     * field is set.
     */
    public ConfigDataRequestResult(ConfigData configData) {
        super(0);
        long currentTimeMillis;
        if (configData == null) {
            NullChecks.throwParamNull("configData");
        }
        // endTime is taken when the object is built, so it marks the moment the result was
        // wrapped.
        currentTimeMillis = System.currentTimeMillis();
        this.endTime = currentTimeMillis;
        this.configData = configData;
    }
}
