package o;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The tag blacklist the XMS server sends in its GCBL replies (deflated, Base64 in the reply): one
 * tag id a line. cache maps each blacklisted id to its position in the list; the list is kept in
 * <filesDir>/blacklist.txt. A full list (bdo) replaces the entries from the given position on; an
 * update (udo) adds its ids, and an id written "-id" is taken off the list.
 */
public final class DataStore {
    private static DataStore instance;

    public Map<String, Integer> cache;

    private DataStore() {
    }

    public static synchronized DataStore instance() {
        if (instance == null) {
            instance = new DataStore();
            instance.load();
        }
        return instance;
    }

    /** True once a list has been loaded or received. */
    public boolean isReady() {
        return cache != null;
    }

    public static byte[] inflate(byte[] data) throws IOException, DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(data.length, 64));
        byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        out.close();
        return out.toByteArray();
    }

    /** A full list: the entries from position index on are replaced by the ids in data. */
    public static synchronized void store(byte[] data, int index) {
        DataStore store = instance();
        Map<String, Integer> kept = new LinkedHashMap<>();
        if (store.cache != null) {
            for (Map.Entry<String, Integer> entry : store.cache.entrySet()) {
                if (entry.getValue() < index) {
                    kept.put(entry.getKey(), entry.getValue());
                }
            }
        }
        int position = index;
        for (String id : ids(data)) {
            if (!kept.containsKey(id)) {
                kept.put(id, position++);
            }
        }
        store.cache = kept;
        store.save();
    }

    /** An update: adds its ids, and takes off those written "-id". */
    public static synchronized void persist(byte[] data) {
        DataStore store = instance();
        if (store.cache == null) {
            store.cache = new LinkedHashMap<>();
        }
        for (String id : ids(data)) {
            if (id.startsWith("-")) {
                store.cache.remove(id.substring(1));
            } else if (!store.cache.containsKey(id)) {
                store.cache.put(id, store.cache.size());
            }
        }
        store.save();
    }

    /** Deletes a file of the app's files directory and, for the blacklist, forgets the list. */
    public static synchronized void deleteFile(String name) {
        Context context = XipApp.getInstance();
        if (context != null) {
            new File(context.getFilesDir(), name).delete();
        }
        if ("blacklist.txt".equals(name) && instance != null) {
            instance.cache = null;
        }
    }

    private static String[] ids(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new String[0];
        }
        return text.split("[\\r\\n,]+");
    }

    private void load() {
        Context context = XipApp.getInstance();
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), "blacklist.txt");
        if (!file.exists()) {
            return;
        }
        try {
            byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
            cache = new LinkedHashMap<>();
            for (String id : ids(data)) {
                cache.put(id.trim(), cache.size());
            }
        } catch (IOException e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
    }

    private void save() {
        Context context = XipApp.getInstance();
        if (context == null || cache == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String id : cache.keySet()) {
            text.append(id).append('\n');
        }
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "blacklist.txt"))) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
    }
}
