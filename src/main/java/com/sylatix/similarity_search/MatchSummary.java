/*
 * Serializable flat copy of a Match holding the modality name (including subtype), vendor name,
 * distance and normalized score. The mask constructor serves deserialization and requires all four
 * fields; the other copies them from a Match.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.Match;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import shared.Preconditions;

@Serializable
public final class MatchSummary {
    public static final ResultSerializerAccessor Companion = new ResultSerializerAccessor();
    public final float distance;
    public final String modalityName;
    public final float normalizedScore;
    public final String vendorName;

    public MatchSummary(int seenMask, String modalityName, String vendorName, float distance, float normalizedScore) {
        // All four fields are required.
        if (15 != (seenMask & 15)) {
            // For example, a mask of 11 (1 | 2 | 8) has no bit 4, so 11 & 15 = 11 fails the check.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 15, DebugMatchSerializer.descriptor);
        }
        this.modalityName = modalityName;
        this.vendorName = vendorName;
        this.distance = distance;
        this.normalizedScore = normalizedScore;
    }

    public MatchSummary(Match match) {
        if (match == null) {
            Preconditions.RemoteActionCompatParcelizer("match");
        }
        // The modality is stored via getNameWithSubtype and the vendor via getName, so only
        // strings are kept, not the Match's objects.
        String nameWithSubtype = match.getModality().getNameWithSubtype();
        String name = match.getVendor().getName();
        float matchDistance = match.getDistance();
        float matchScore = match.getNormalizedScore();
        this.modalityName = nameWithSubtype;
        this.vendorName = name;
        this.distance = matchDistance;
        this.normalizedScore = matchScore;
    }
}
