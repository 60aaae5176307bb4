/*
 * Keeps a HashMap mirrored in a file under the activity's files directory using Java
 * serialization. The constructor builds the path and loads at once, and save writes the whole map
 * back. Load and save both lock on the instance, so a load and a save on the same object never
 * overlap. Errors are swallowed, with stack traces printed only when DebugConfig.enabled is set;
 * save reports failure through its false result, while load keeps the current map.
 */
package o;

import android.app.Activity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/* Map that is backed by a file in the app's files directory and loaded on start
 *
 * V - Generic parameter for the type of data stored in the map
 */
final public class FileBackedMap<V> {
    String TAG = "StorageUtil";
    private String filePath;
    public HashMap map;

    interface Listener<V> { }
    private Listener listener;

    public FileBackedMap(Activity activity, String filename, Listener l) {
        this.listener = l;
        this.filePath = filename;
        this.filePath = activity.getFilesDir() + "/" + filename;
        // Starts with an empty map so a missing or unreadable file still leaves a usable map.
        this.map = new HashMap();
        this.load();
    }

    /**
     * Returns true only when the map was written and flushed without an IOException;
     * FileOutputStream truncates the file on open, so a write that fails partway can leave a
     * shortened file.
     */
    public boolean save() {
        boolean result = false;
        synchronized (this) {
            FileOutputStream fileOut = null;
            ObjectOutputStream out = null;
            try {
                fileOut = new FileOutputStream(this.filePath);
                out = new ObjectOutputStream(fileOut);
                out.writeObject(this.map);
                out.flush();
                out.close();
                result = true;
            } catch (IOException ioe) {
                if (DebugConfig.enabled) {
                    ioe.printStackTrace();
                }
            } finally {
                // Closes in the finally so the streams are released after a failure too; any
                // exception from these closes is only printed.
                try {
                    if (fileOut != null) {
                        fileOut.close();
                    }
                } catch (Exception e) {
                    if (DebugConfig.enabled) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ioe) {
                    if (DebugConfig.enabled) {
                        ioe.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Replaces the map only when the file yields a non-null object; a missing file, a read error
     * or an unknown class keeps the existing map, and the result is whichever map is current after
     * the attempt.
     */
    private HashMap<Long, V> load() {
        HashMap<Long, V> result = null;
        synchronized (this) {
            InputStream fileIn = null;
            ObjectInputStream in = null;
            try {
                fileIn = new FileInputStream(this.filePath);
                in = new ObjectInputStream(fileIn);
                // Only the HashMap type is checked by this cast; the Long key and V value types
                // are erased and not verified here.
                HashMap<Long, V> temp = (HashMap<Long, V>) in.readObject();
                if (temp != null) {
                    this.map = temp;
                }
                in.close();
            } catch (IOException ioe) {
                if (DebugConfig.enabled) {
                    ioe.printStackTrace();
                }
            } catch (ClassNotFoundException cnf) {
                if (DebugConfig.enabled) {
                    cnf.printStackTrace();
                }
            } finally {
                try {
                    if (fileIn != null) {
                        fileIn.close();
                    }
                } catch (Exception e) {
                    if (DebugConfig.enabled) {
                        e.printStackTrace();
                    }
                }

                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ioe) {
                    if (DebugConfig.enabled) {
                        ioe.printStackTrace();
                    }
                }
            }
            result = this.map;
        }
        return result;
    }
}
