/*
 * Joins a ChallengeData and a list of session files into one Kotlin Pair, challenge first and list
 * second, so both travel on as one value.
 */
package com.sylatix.debug_sdk;

import java.util.List;

import kotlin.TuplesKt;

import o.BiMapper;
import common.Preconditions;

public final class ChallengeFilesPairer implements BiMapper {
    public static final ChallengeFilesPairer INSTANCE = new ChallengeFilesPairer();

    @Override
    public final Object apply(Object obj, Object obj2) {
        ChallengeData challengeData = (ChallengeData) obj;
        List list = (List) obj2;
        if (challengeData == null) {
            Preconditions.throwParameterIsNullException("challengeData");
        }
        // Only null is rejected; an empty list passes through unchanged.
        if (list == null) {
            Preconditions.throwParameterIsNullException("sessionFiles");
        }
        return TuplesKt.to(challengeData, list);
    }
}
