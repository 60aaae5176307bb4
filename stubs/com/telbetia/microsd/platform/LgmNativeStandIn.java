/*
 * Stand-in for libLGMAndroidPlatform, the Logomotion SDK's native file access (stubs/native/standins.c hands
 * LGMAndroidPlatform's native saveFile/loadFile here). It reads and writes the files as the library does; on an
 * inserted microSD card (lgm/MicroSdCard) the card's controller takes the request file and answers the reads of its
 * LGMSYS response files, as the card does on a device.
 */
package com.telbetia.microsd.platform;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lgm.MicroSdCard;

public final class LgmNativeStandIn {
    private LgmNativeStandIn() {
    }

    /** Writes data to path: 0 when written, -1 when not. */
    public static int saveFile(String path, byte[] data) {
        MicroSdCard card = MicroSdCard.holding(path);
        if (card != null && card.receive(path, data)) {
            return 0;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The first size bytes of the file at path (zeros past its end), or null when it cannot be opened. */
    public static byte[] loadFile(String path, int size) {
        MicroSdCard card = MicroSdCard.holding(path);
        byte[] answer = card == null ? null : card.answer(path, size);
        if (answer != null) {
            return answer;
        }
        byte[] data = new byte[size];
        try (InputStream in = new FileInputStream(path)) {
            int at = 0;
            for (int n; at < size && (n = in.read(data, at, size - at)) > 0; ) {
                at += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
