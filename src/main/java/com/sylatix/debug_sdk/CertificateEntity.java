/*
 * Immutable value that holds a certificate's data string, a validity time and an id, and compares,
 * hashes and prints by all three.
 */
package com.sylatix.debug_sdk;

import o.zzfr;

public final class CertificateEntity {
    public final String data;
    public final long id;
    public final long validityTime;

    /**
     * A null data is passed to zzfr.RemoteActionCompatParcelizer with its name before the field is
     * stored. The long parameters come in the order validityTime, then id.
     */
    public CertificateEntity(String str, long j, long j2) {
        if (str == null) {
            zzfr.RemoteActionCompatParcelizer("data");
        }
        this.data = str;
        this.validityTime = j;
        this.id = j2;
    }

    /**
     * Leaves id at 0.
     */
    public CertificateEntity(String str, long j) {
        this(str, j, 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CertificateEntity)) {
            return false;
        }
        CertificateEntity certificateEntity = (CertificateEntity) obj;
        if (this.data == null ? certificateEntity.data != null : !this.data.equals(certificateEntity.data)) {
            return false;
        }
        if (this.validityTime != certificateEntity.validityTime) {
            return false;
        }
        return this.id == certificateEntity.id;
    }

    @Override
    public final int hashCode() {
        // equals tolerates a null data, but this calls data.hashCode() directly and so needs a
        // non-null data.
        return (((this.data.hashCode() * 31) + Long.hashCode(this.validityTime)) * 31) + Long.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return "CertificateEntity(data=" + this.data + ", validityTime=" + this.validityTime + ", id=" + this.id + ")";
    }
}
