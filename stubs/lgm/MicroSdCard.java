/*
 * Stand-in for a Logomotion microSD card with a secure element, mounted at a directory (on a device: the SD card
 * that LGMAndroidPlatform finds by its LGMSYS directory, e.g. through SECONDARY_STORAGE). The app writes each GSI
 * request (o.GsiMessage: command at 24, nonce at 27, payload length at 43, payload from 45) to its request.bin; the
 * card's controller answers command 0 itself (controller commands: 9000) and hands the APDU of an ICC command to
 * the secure element, then serves the answer (o.LgmResponse: header size 20, status, the request's nonce, length,
 * data) on every read of its LGMSYS response files. APDUs and answers are recorded.
 */
package lgm;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

public final class MicroSdCard implements Closeable {
    /** Size of the card's response files. */
    private static final int FILE_SIZE = 1024;
    private static final Map<File, MicroSdCard> inserted = new ConcurrentHashMap<>();

    private final File root;
    private final File system;
    private final UnaryOperator<byte[]> secureElement;
    /** The APDUs sent to the secure element and its answers, in order. */
    public final List<byte[]> apdus = Collections.synchronizedList(new ArrayList<>());
    public final List<byte[]> answers = Collections.synchronizedList(new ArrayList<>());
    private byte[] response;

    private MicroSdCard(File root, UnaryOperator<byte[]> secureElement) {
        this.root = root.getAbsoluteFile();
        this.system = new File(this.root, "LGMSYS");
        this.secureElement = secureElement;
    }

    /** Mounts a card at root whose secure element answers each APDU with secureElement. */
    public static MicroSdCard insert(File root, UnaryOperator<byte[]> secureElement) throws IOException {
        MicroSdCard card = new MicroSdCard(root, secureElement);
        card.system.mkdirs();
        for (int i = 0; i <= 320; i++) {
            String hex = "000" + Integer.toHexString(i);
            File file = new File(card.system, i == 0 ? "request.bin" : "resp" + hex.substring(hex.length() - 4) + ".bin");
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(FILE_SIZE);
            }
        }
        inserted.put(card.root, card);
        return card;
    }

    /** The card holding path, or null. */
    public static MicroSdCard holding(String path) {
        for (File at = new File(path).getAbsoluteFile(); at != null; at = at.getParentFile()) {
            MicroSdCard card = inserted.get(at);
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    /** Takes a write to the app's request.bin as a request; false for every other file. */
    public synchronized boolean receive(String path, byte[] request) {
        File file = new File(path).getAbsoluteFile();
        if (!file.getName().equals("request.bin") || file.getParentFile().equals(system) || request.length < 45) {
            return false;
        }
        byte command = request[24];
        int length = ((request[43] & 0xFF) << 8) | (request[44] & 0xFF);
        byte[] data = {(byte) 0x90, 0x00};
        if (command != 0) {
            byte[] apdu = Arrays.copyOfRange(request, 45, 45 + length);
            apdus.add(apdu);
            data = secureElement.apply(apdu);
            answers.add(data);
        }
        response = new byte[20 + data.length];
        response[0] = 20;
        System.arraycopy(request, 27, response, 2, 16);
        response[18] = (byte) (data.length >> 8);
        response[19] = (byte) data.length;
        System.arraycopy(data, 0, response, 20, data.length);
        return true;
    }

    /** The current answer, for a read of an LGMSYS response file; null for other files. */
    public synchronized byte[] answer(String path, int size) {
        File file = new File(path).getAbsoluteFile();
        if (response == null || !system.equals(file.getParentFile()) || !file.getName().startsWith("resp")) {
            return null;
        }
        return Arrays.copyOf(response, size);
    }

    /** Removes the card: its files go. */
    @Override
    public void close() {
        inserted.remove(root);
        delete(root);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
