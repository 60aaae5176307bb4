/*
 * Pairs a data string with its ChallengeData; each null constructor argument is reported by name
 * through zzfr.RemoteActionCompatParcelizer before it is stored.
 */
package com.sylatix.debug_sdk;

import o.zzfr;

public final class ChallengeBundle {
    public final String data;
    public final ChallengeData challengeData;

    public ChallengeBundle(String str, ChallengeData challengeData) {
        if (str == null) {
            zzfr.RemoteActionCompatParcelizer("data");
        }
        if (challengeData == null) {
            zzfr.RemoteActionCompatParcelizer("challengeData");
        }
        this.data = str;
        this.challengeData = challengeData;
    }
}
