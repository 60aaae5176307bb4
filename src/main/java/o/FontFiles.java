package o;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FontFiles {

    /**
     * Creates a new empty file in the cache directory, or returns null if none could be created.
     */
    public static File createTempFile(Context context) {
        final File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        final String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        // Try up to 100 numbered names until one can be newly created.
        for (int i = 0; i < 100; ++i) {
            final File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // ignore.
            }
        }
        return null;
    }

    /**
     * Converts the given Uri into ByteBuffer.
     *
     * @param uri a Uri referring font file
     */
    public static ByteBuffer readMappedBuffer(Context context, CancellationSignal cancellationSignal, Uri uri) {
        try {
            final ContentResolver resolver = context.getContentResolver();
            try (final ParcelFileDescriptor pfd =
                    resolver.openFileDescriptor(uri, "r", cancellationSignal)) {
                if (pfd == null) {
                    return null;
                }
                try (final FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                    final FileChannel fc = fis.getChannel();
                    final long size = fc.size();
                    return fc.map(FileChannel.MapMode.READ_ONLY, 0, size);
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies given InputStream to the given file.
     */
    public static boolean copyToFile(File file, InputStream is) {
        final StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        boolean result = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen = 0;
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            result = true;
        } catch (IOException e) {
            result = false;
            e.getMessage();
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(oldPolicy);
        }
        return result;
    }

    /**
     * Copies a raw resource into the given file.
     */
    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream is = null;
        try {
            is = resources.openRawResource(id);
            return copyToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Closes the object and ignore the IOException.
     */
    public static void closeQuietly(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException e) {
                // Ignore exceptions.
            }
        }
    }

    /**
     * Maps the Uri of each entry with result code 0 to its mapped buffer.
     * @param context context
     * @param entries match result
     */
    public static Map<Uri, ByteBuffer> loadUriBuffers(
                final Context context,
                final androidx.core.provider.FontsContractCompat.FontInfo[] entries,
                final CancellationSignal cancellationSignal) {
        final Map<Uri, ByteBuffer> buffers = new HashMap<Uri, ByteBuffer>();
        for (final androidx.core.provider.FontsContractCompat.FontInfo entry : entries) {
            if (entry.getResultCode() != 0) {
                continue;
            }
            final Uri uri = entry.getUri();
            if (buffers.containsKey(uri)) {
                continue;
            }
            buffers.put(uri, readMappedBuffer(context, cancellationSignal, uri));
        }
        return Collections.unmodifiableMap(buffers);
    }
}
