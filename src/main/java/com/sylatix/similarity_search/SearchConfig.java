/*
 * Serializable search settings made of an enabled flag, a result limit and a score range, compared
 * and hashed field by field.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class SearchConfig {
    public static final NestedModelCompanion Companion = new NestedModelCompanion();
    public final boolean enabled;
    public final int maxResults;
    public final float minScore;
    public final float maxScore;

    /**
     * seenFields holds one bit per decoded property and all four must be set; a mask of 7 gives 7
     * & 15 = 7, not 15, so the missing-field exception is raised.
     */
    public SearchConfig(int seenFields, boolean enabled, int maxResults, float minScore, float maxScore) {
        if (15 != (seenFields & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 15, DeduplicationAlgorithmSerializer.descriptor);
        }
        this.enabled = enabled;
        this.maxResults = maxResults;
        this.minScore = minScore;
        this.maxScore = maxScore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchConfig)) {
            return false;
        }
        SearchConfig that = (SearchConfig) obj;
        if (this.enabled != that.enabled) return false;
        if (this.maxResults != that.maxResults) return false;
        if (this.minScore != that.minScore) return false;
        return this.maxScore == that.maxScore;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination ((enabled * 31 + maxResults) * 31 + minScore) * 31 +
        // maxScore, each term taken as its boxed hash, with int overflow wrapping.
        return Float.hashCode(this.maxScore) + ((Float.hashCode(this.minScore) + ((Integer.hashCode(this.maxResults) + (Boolean.hashCode(this.enabled) * 31)) * 31)) * 31);
    }
}
