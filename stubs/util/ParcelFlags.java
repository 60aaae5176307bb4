/*
 * Stand-in for the smart-POS vendor SDK's parcel helper (com.dralero.smartpos, served by no registry): whether
 * a parcel holds more data after the fields read so far (newer service versions append optional fields).
 */
package util;

import android.os.Parcel;

public final class ParcelFlags {
    private ParcelFlags() {
    }

    public static boolean hasMore(Parcel in) {
        return in.dataAvail() > 0;
    }
}
