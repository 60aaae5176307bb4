/*
 * Joins an array of RemoteIndexFileMetadata with one LocalIndexFileMetadata into a kotlin Pair,
 * with the array first. It acts as a two-argument mapper through the shared INSTANCE singleton.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata;
import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata;

import kotlin.Pair;

import o.BiMapper;
import o.Preconditions;

public final class RemoteMetadataPairer implements BiMapper {
    public static final RemoteMetadataPairer INSTANCE;
    @Override
    public final Object apply(final Object first, final Object second) {
        // The cast requires an actual RemoteIndexFileMetadata array; a list or an array of another
        // type throws ClassCastException.
        final RemoteIndexFileMetadata[] array = (RemoteIndexFileMetadata[]) first;
        final LocalIndexFileMetadata localIndexFileMetadata = (LocalIndexFileMetadata) second;
        if (array == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("remoteIndexFilesMetadata")), Preconditions.class.getName());
        }
        if (localIndexFileMetadata == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("localIndexFileMetadata")), Preconditions.class.getName());
        }
        // The Pair holds the array itself, not a copy, so later writes to the array are visible
        // through the pair; an empty array is accepted.
        return new Pair<>(array, localIndexFileMetadata);
    }

    static {
        INSTANCE = new RemoteMetadataPairer();
    }
}
