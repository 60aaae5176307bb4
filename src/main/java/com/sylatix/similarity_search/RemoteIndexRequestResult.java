/*
 * Records the outcome of a remote index request as a list of FileGroup entries, an item count and
 * an end timestamp, and can be serialized with kotlinx. One constructor serves deserialization and
 * checks a presence mask. The other builds the result from RemoteIndexFileMetadata, cutting each
 * path down to its file name and stamping the current time. Equality and hashing cover all three
 * fields, while toString shows only the end time.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.text.StringsKt;

import o.Preconditions;

@SerialName("RemoteIndexRequestResult")
@Serializable
public final class RemoteIndexRequestResult extends RequestResult {
    public static final FusionSearchResultCompanion Companion = new FusionSearchResultCompanion();

    /**
     * Only the items slot has an explicit serializer, a list of FileGroup; the count and endTime
     * slots are null.
     */
    public static final KSerializer[] serializers = {new ArrayListSerializer(RemoteIndexFileDebugMetadataSerializer.INSTANCE), null, null};
    public final List<FileGroup> items;
    public final Integer count;
    public final long endTime;

    public RemoteIndexRequestResult(int i, List<FileGroup> items, Integer count, long j) {
        super();
        // Mask bits follow field order: 1 is items, 2 is count and 4 is endTime. Items and endTime
        // are required, so both bits of 5 must be set. For example, mask 0x4 lacks items and fails
        // this check.
        if (5 != (i & 5)) {
            PluginExceptionsKt.throwMissingFieldException(i, 5, RemoteIndexRequestResultSerializer.descriptor);
        }
        this.items = items;
        // When count was absent from the input, it is derived from the size of the items list, or
        // set to null if items is null.
        if ((i & 2) == 0) {
            this.count = items != null ? Integer.valueOf(items.size()) : null;
        } else {
            this.count = count;
        }
        this.endTime = j;
    }

    public RemoteIndexRequestResult(RemoteIndexFileMetadata[] remoteIndexFileMetadataList) {
        super(0);
        if (remoteIndexFileMetadataList == null) {
            Preconditions.throwParameterIsNull("remoteIndexFileMetadataList");
        }
        ArrayList items = new ArrayList(remoteIndexFileMetadataList.length);
        for (RemoteIndexFileMetadata remoteIndexFileMetadata : remoteIndexFileMetadataList) {
            String filePath = remoteIndexFileMetadata.getFilePath();
            // Keep only the file name after the last '/'
            String fileName = StringsKt.substringAfterLast(filePath, "/", filePath);
            items.add(new FileGroup(fileName, remoteIndexFileMetadata.getPartNumber(), remoteIndexFileMetadata.getGroupID()));
        }
        // endTime is the wall-clock time at construction, in milliseconds.
        long endTime = System.currentTimeMillis();
        int count = items.size();
        this.items = items;
        this.count = count;
        this.endTime = endTime;
    }

    @Override
    public final long durationMillis() {
        return this.endTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RemoteIndexRequestResult) {
                RemoteIndexRequestResult requestResult = (RemoteIndexRequestResult) obj;
                if (!Objects.equals(this.items, requestResult.items) || !Objects.equals(this.count, requestResult.count) || this.endTime != requestResult.endTime) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        List<FileGroup> items = this.items;
        int hashCode = items != null ? items.hashCode() : 0;
        Integer count = this.count;
        int countHash = count != null ? count.hashCode() : 0;
        return Long.hashCode(this.endTime) + ((hashCode * 31) + countHash) * 31;
    }

    @Override
    public final String toString() {
        return "RemoteIndexRequestResult(endTime=" + this.endTime + ")";
    }
}
