package shared;

import javax.crypto.spec.IvParameterSpec;

/** The cipher IV of the point of sale's AES helper (the device id is o.DeviceIdentifier's). */
public final class DeviceInfoHelper {
    private DeviceInfoHelper() {
    }

    /** The 16-byte CBC IV of the given version: every byte holds the version number. */
    public static IvParameterSpec createIv(int version) {
        byte[] iv = new byte[16];
        java.util.Arrays.fill(iv, (byte) version);
        return new IvParameterSpec(iv);
    }
}
