/*
 * Serializable value holding a file name, a file index and a group id. One constructor takes a bit
 * mask from a deserializer and requires all three bits. The other is for direct construction and
 * calls Preconditions.RemoteActionCompatParcelizer for either null string.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import shared.Preconditions;

@Serializable
public final class FileGroup {
    public static final RemoteIndexFileCompanion Companion = new RemoteIndexFileCompanion();
    public final String fileName;
    public final int fileIndex;
    public final String groupId;

    public FileGroup(int seenMask, String fileName, int fileIndex, String groupId) {
        // All three fields are required.
        if (7 != (seenMask & 7)) {
            // A mask of 5 has bits 1 and 4 but not 2, so 5 & 7 = 5 fails the check and the absent
            // field is reported.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, RemoteIndexFileDebugMetadataSerializer.descriptor);
        }
        this.fileName = fileName;
        this.fileIndex = fileIndex;
        this.groupId = groupId;
    }

    public FileGroup(String fileName, int fileIndex, String groupId) {
        if (fileName == null) {
            Preconditions.RemoteActionCompatParcelizer("fileName");
        }
        if (groupId == null) {
            Preconditions.RemoteActionCompatParcelizer("groupID");
        }
        this.fileName = fileName;
        this.fileIndex = fileIndex;
        this.groupId = groupId;
    }
}
