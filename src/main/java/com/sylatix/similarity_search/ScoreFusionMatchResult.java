/*
 * Serializable summary of one fused query match, holding a transaction id, per-modality match
 * summaries, the fused score and the groups. The serializer constructor takes decoded values and
 * requires all four fields. The app constructor builds the summary from a ScoreFusionQueryMatch,
 * using its guid as the transaction id and wrapping each Match in a MatchSummary.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.Match;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryMatch;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

@Serializable
public final class ScoreFusionMatchResult {
    public static final ScoreFusionQueryDebugMatchCompanion Companion = new ScoreFusionQueryDebugMatchCompanion();
    /**
     * Indexes follow serial order transactionId, matches, score, groups, not field declaration
     * order: index 1 serializes matches with DebugMatchSerializer, index 3 serializes groups as
     * nullable strings.
     */
    public static final KSerializer[] childSerializers = {null, new ArrayListSerializer<>(DebugMatchSerializer.INSTANCE), null,
            new ArrayListSerializer<>(BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE))};
    public final List groups;
    public final float score;
    public final String transactionId;
    public final List matches;

    public ScoreFusionMatchResult(int seenFields, String transactionId, List matches, float score, List groups) {
        // 15 covers bits 0 to 3, so a missing transactionId, matches, score or groups reports a
        // missing-field exception.
        if (15 != (seenFields & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 15, ScoreFusionQueryDebugMatchSerializer.descriptor);
        }
        this.transactionId = transactionId;
        this.matches = matches;
        this.score = score;
        this.groups = groups;
    }

    public ScoreFusionMatchResult(ScoreFusionQueryMatch scoreFusionQueryMatch) {
        if (scoreFusionQueryMatch == null) {
            NullChecks.checkParameterNotNull("scoreFusionQueryMatch");
        }
        String guid = scoreFusionQueryMatch.getGuid();
        List<Match> matches = scoreFusionQueryMatch.getMatches();
        // Summaries keep the order of the source matches.
        ArrayList matchSummaries = new ArrayList(CollectionsKt.collectionSizeOrDefault(matches, 10));
        for (Match match : matches) {
            matchSummaries.add(new MatchSummary(match));
        }
        float fusedScore = scoreFusionQueryMatch.getFusedScore();
        List<String> groups = scoreFusionQueryMatch.getGroups();
        // The guid of the query match becomes transactionId; groups is stored as returned, with no
        // copy.
        this.transactionId = guid;
        this.matches = matchSummaries;
        this.score = fusedScore;
        this.groups = groups;
    }
}
