/*
 * Joins a ConfigData and a LocalIndexFileMetadata into one kotlin Pair, as a two-argument mapper
 * shared through the INSTANCE singleton. The config is always first and the metadata second.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata;

import kotlin.TuplesKt;

import o.BiMapper;
import o.Preconditions;

public final class ConfigMetadataPairer implements BiMapper {
    public static final ConfigMetadataPairer INSTANCE;
    @Override
    public final Object apply(final Object first, final Object second) {
        final ConfigData configData = (ConfigData) first;
        final LocalIndexFileMetadata localIndexFileMetadata = (LocalIndexFileMetadata) second;
        // Both arguments are cast before these checks, so a null passes the cast and is rejected
        // here with a NullPointerException naming the parameter, while an argument of the wrong
        // type fails earlier with ClassCastException.
        if (configData == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("config")), Preconditions.class.getName());
        }
        if (localIndexFileMetadata == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("localIndexFileMetadata")), Preconditions.class.getName());
        }
        // The config is component1 and the metadata is component2, the order
        // LocalIndexSearchMapper reads when it destructures the pair.
        return TuplesKt.to(configData, localIndexFileMetadata);
    }

    static {
        INSTANCE = new ConfigMetadataPairer();
    }
}
