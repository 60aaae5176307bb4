/*
 * Resolves an xla id to a derived id and keeps the result in a static cache. On a cache miss it
 * reads the whole file <filesDir>/xlas/<id>.xla and passes its bytes to
 * RequestSender.open. Non-empty results are cached. An empty result counts down the
 * shared latch. Failures are reported through the optional configuration, which may also be handed
 * the listener. All state is static and shared by every caller.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.models.XLAData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class XlaStore {
    public interface Listener {
        void onLoaded();
    }

    private static CountDownLatch latch;
    public static List<XLAData> xlaList = new ArrayList<>();
    /**
     * Only non-empty results are stored here, so an id whose load failed or produced nothing is
     * read from disk again on the next call.
     */
    public static Map<String, String> xlaCache = new HashMap<>();
    /**
     * Both paths are static and are overwritten on every cache miss; listXlaFiles also resets
     * xlasDir.
     */
    private static File xlasDir;
    private static String xlaPath;

    public static String loadXla(Activity activity, String xlaId, final Listener listener, XlaController configuration) {
        String remoteId = xlaCache.get(xlaId);

        // A null or empty cached value counts as a miss.
        if (remoteId == null || remoteId.isEmpty()) {
            xlasDir = new File(activity.getFilesDir() + "/xlas/");
            // For an id "a1" the path becomes <filesDir>/xlas/a1.xla.
            xlaPath = xlasDir.getPath() + "/" + xlaId + ".xla";
            InputStream fis = null;

            try {
                // Fails early when the file is missing or unreadable
                readBytes(new File(xlaPath));

                File file = new File(xlaPath);
                // The file length is cast to int, and the buffer is sized from it before reading.
                int size = (int) file.length();
                byte[] bytesNew = new byte[size];

                try {
                    fis = new BufferedInputStream(new FileInputStream(file));
                    // One read call fills the buffer; its return count is not checked.
                    fis.read(bytesNew, 0, bytesNew.length);
                } catch (FileNotFoundException fileNotFoundException) {
                    if (DebugConfig.enabled) {
                        fileNotFoundException.printStackTrace();
                    }
                    if (configuration != null) {
                        configuration.subscribe("Android", " XlaStore " + fileNotFoundException.getMessage());
                    }
                } catch (IOException e) {
                    if (DebugConfig.enabled) {
                        e.printStackTrace();
                    }
                    if (configuration != null) {
                        configuration.subscribe("Android", " XlaStore " + e.getMessage());
                    }
                }

                // The read errors above are only logged, so decoding still runs on the buffer as
                // it stands, which is all zeros if the stream never opened.
                remoteId = RequestSender.open(bytesNew, activity);
                if (remoteId != null && !remoteId.isEmpty()) {
                    xlaCache.put(xlaId, remoteId);
                } else {
                    try {
                        latch.countDown();
                    } catch (Exception e) {
                        if (DebugConfig.enabled) {
                            e.printStackTrace();
                        }
                        if (configuration != null) {
                            configuration.subscribe("Android", " XlaStore " + e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                if (configuration != null) {
                    configuration.subscribe("Android", " XlaStore " + xlaPath);
                }
                if (configuration != null && !XlaLoader.loadingGlobals) {
                    configuration.init(activity, listener);
                }
            } finally {
                // Only the buffered stream is closed here; readBytes closes its own stream.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        if (DebugConfig.enabled) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // On a hit this is the cached id. Otherwise it is whatever RequestSender.open returned, or null if
        // loading threw.
        return remoteId;
    }

    /**
     * Reads the file only to prove it can be opened and read; the bytes it returns are ignored by
     * loadXla.
     */
    private static byte[] readBytes(File file) throws IOException {
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            int bytesRead = inputStream.read(bytes);
            // A result of -1 means the stream was already at its end when the read started.
            if (bytesRead == -1) {
                throw new IOException("EOF reached while trying to read the whole file");
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return bytes;
    }

    /**
     * Returns null when the xlas directory does not exist, as File.listFiles does.
     */
    public static File[] listXlaFiles(Activity activity) {
        xlasDir = new File(activity.getFilesDir() + "/xlas/");
        return xlasDir.listFiles();
    }
}
