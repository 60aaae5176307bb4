/*
 * Value that pairs a session id with a data string. equals compares only these two fields, while
 * hashCode and toString also include a fixed isFinished value of true.
 */
package com.sylatix.debug_sdk;

import o.zzfr;

public final class SessionParam {
    public final String data;
    public final String sessionId;

    /**
     * The first argument is sessionId and the second is data. A null in either is reported by name
     * through zzfr.RemoteActionCompatParcelizer.
     */
    public SessionParam(String str, String str2) {
        if (str == null) {
            zzfr.RemoteActionCompatParcelizer("sessionId");
        }
        if (str2 == null) {
            zzfr.RemoteActionCompatParcelizer("data");
        }
        this.sessionId = str;
        this.data = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionParam)) {
            return false;
        }
        SessionParam other = (SessionParam) obj;
        if (this.sessionId == null ? other.sessionId != null : !this.sessionId.equals(other.sessionId)) {
            return false;
        }
        return this.data == null ? other.data == null : this.data.equals(other.data);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields directly, so it needs non-null values. The constant true
        // term is the same for every instance, so equal objects still get equal hashes.
        int iHashCode = this.sessionId.hashCode();
        // isFinished is always true
        int iHashCode2 = Boolean.hashCode(true);
        return (((iHashCode * 31) + iHashCode2) * 31) + this.data.hashCode();
    }

    @Override
    public final String toString() {
        return "Param(sessionId=" + this.sessionId + ", isFinished=true, data=" + this.data + ")";
    }
}
