package shared;

import android.content.Context;
import android.provider.Settings;

import javax.crypto.spec.IvParameterSpec;

import o.AppPreferences;

/** Device details for the point of sale's AES helper: the device id and the cipher's IV. */
public final class DeviceInfoHelper {
    private DeviceInfoHelper() {
    }

    /**
     * The id DeviceIdentifier keeps in the point of sale's settings ("plainID"), or the Android id
     * when it has not stored one.
     */
    public static String getDeviceId(Context context) {
        String id = new AppPreferences(context).prefs.getString("plainID", "");
        if (id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /** The 16-byte CBC IV of the given version: every byte holds the version number. */
    public static IvParameterSpec createIv(int version) {
        byte[] iv = new byte[16];
        java.util.Arrays.fill(iv, (byte) version);
        return new IvParameterSpec(iv);
    }
}
