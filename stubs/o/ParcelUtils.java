/*
 * Stand-in for the smart-POS vendor SDK's parcel helper (com.dralero.smartpos, served by no registry): whether
 * an extras map follows the fields read so far (service versions from 3.1.0 write one).
 */
package o;

import android.os.Parcel;

public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static boolean hasMap(Parcel parcel) {
        return parcel.dataAvail() > 0;
    }
}
