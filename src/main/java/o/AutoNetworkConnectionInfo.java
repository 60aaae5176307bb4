/*
 * An immutable value holding a network type and a mobile subtype, built through the nested
 * Builder. Equality and hashing use only those two fields and read the other object through its
 * getters, so any other NetworkConnectionInfo with equal fields compares equal. Either field may
 * be null, and null is handled in equals, hashCode and toString.
 */
package o;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

final class AutoNetworkConnectionInfo extends NetworkConnectionInfo {
    private final NetworkConnectionInfo.NetworkType networkType;
    private final NetworkConnectionInfo.MobileSubtype mobileSubtype;

    /**
     * Used only by the Builder; the byte argument is ignored and the call goes on to the private
     * constructor.
     */
    AutoNetworkConnectionInfo(NetworkConnectionInfo.NetworkType networkType, NetworkConnectionInfo.MobileSubtype mobileSubtype, byte b) {
        this(networkType, mobileSubtype);
    }

    private AutoNetworkConnectionInfo(NetworkConnectionInfo.NetworkType networkType, NetworkConnectionInfo.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final NetworkType getNetworkType() {
        return this.networkType;
    }

    @Override
    public final MobileSubtype getMobileSubtype() {
        return this.mobileSubtype;
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", " + "mobileSubtype=" + this.mobileSubtype + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetworkConnectionInfo)) {
            return false;
        }
        NetworkConnectionInfo networkConnectionInfo = (NetworkConnectionInfo) obj;
        // Compares network types first, treating two nulls as equal; only if they match are the
        // subtypes compared the same way.
        if (networkType == null ? networkConnectionInfo.getNetworkType() == null : networkType.equals(networkConnectionInfo.getNetworkType())) {
            return mobileSubtype == null ? networkConnectionInfo.getMobileSubtype() == null : mobileSubtype.equals(networkConnectionInfo.getMobileSubtype());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the network type hash into 1000003, multiplies by 1000003 with int overflow, then
        // XORs the subtype hash. With both fields null: 1000003 * 1000003 = 1000006000009, which
        // wraps to -721379959.
        return (mobileSubtype == null ? 0 : mobileSubtype.hashCode()) ^ ((networkType == null ? 0 : networkType.hashCode()) ^ 1000003) * 1000003;
    }

    /**
     * Mutable builder; a setter left uncalled leaves its field null, and build() passes nulls
     * through unchanged.
     */
    public static final class Builder extends NetworkConnectionInfo.Builder {
        private NetworkConnectionInfo.MobileSubtype mobileSubtype;
        private NetworkConnectionInfo.NetworkType networkType;

        @Override
        public final NetworkConnectionInfo.Builder setNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        @Override
        public final NetworkConnectionInfo.Builder setMobileSubtype(MobileSubtype mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override
        public final NetworkConnectionInfo build() {
            // Each call makes a new instance from the current fields, so one builder can produce
            // several values.
            return new AutoNetworkConnectionInfo(networkType, mobileSubtype, (byte) 0);
        }
    }
}
