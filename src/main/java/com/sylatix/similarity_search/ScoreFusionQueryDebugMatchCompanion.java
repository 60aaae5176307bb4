/*
 * Hands out the single ScoreFusionQueryDebugMatchSerializer instance that serializes
 * ScoreFusionMatchResult values.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class ScoreFusionQueryDebugMatchCompanion {
    public final KSerializer<ScoreFusionMatchResult> serializer() {
        return ScoreFusionQueryDebugMatchSerializer.instance;
    }
}
