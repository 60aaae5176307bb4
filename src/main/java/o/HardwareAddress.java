package o;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * The Wi-Fi interface's MAC address, written "AA:BB:CC:DD:EE:FF", from which DeviceIdentifier makes a device
 * number; a device without that interface has none (the lookup throws and the caller goes on to the next id).
 */
final class HardwareAddress {
    private HardwareAddress() {
    }

    static String get() throws SocketException {
        byte[] address = NetworkInterface.getByName("wlan0").getHardwareAddress();
        StringBuilder text = new StringBuilder();
        for (byte b : address) {
            text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        return text.toString();
    }
}
