/*
 * Receives replies for an XLA update started by a script and reports the outcome to that script
 * through telemetryConfiguration.dispatch, keyed by the second colon-separated part of xlaCommand.
 * BundleResponseTask handles a JSON reply on a new thread: it either requests each listed XLA or
 * reports the status. WebImage handles each key-value reply on its own thread: it checks one XLA,
 * writes its file and counts it. handleStatus clears the active update and the session flag, then
 * posts a status task to the UI thread. count, pendingXla and xlaDataList are shared between these
 * threads and are changed under this object's lock.
 */
package o;

import client.WebSocketListener;

import android.app.Activity;

import com.solsafen.xippos.models.XLAData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import android.util.Base64;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class XlaUpdate implements WebSocketListener {
    Activity activity;
    byte[] data;
    int count = 0;
    boolean loaded;
    String message;
    String name;
    private String updateXla = "update_xla";
    HashMap<String, String> params;
    List<XLAData> pendingXla = new ArrayList<>();
    FastJsonResponse settings;
    XlaController telemetryConfiguration;
    String xlaCommand;
    List<XLAData> xlaDataList = new ArrayList<>();
    String xlaName;
    String xlaResult = "";

    /**
     * Inflates zlib-wrapped deflate data 1 KB at a time; because it is synchronized on this,
     * concurrent WebImage threads inflate one after another.
     */
    public final ByteArrayOutputStream inflate(byte[] compressed) throws IOException, DataFormatException {
        ByteArrayOutputStream byteArrayOutputStream;
        synchronized (this) {
            Inflater inflater = new Inflater();
            try {
                inflater.setInput(compressed);
                // The compressed length only sets the starting capacity; the stream grows as
                // needed.
                byteArrayOutputStream = new ByteArrayOutputStream(compressed.length);
                byte[] buffer = new byte[1024];
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    // No output while the inflater wants input or a dictionary means the data
                    // ended early, and throwing here keeps the loop from spinning forever.
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new DataFormatException("Incomplete deflate stream");
                    }
                    byteArrayOutputStream.write(buffer, 0, n);
                }
                byteArrayOutputStream.close();
            } finally {
                // end frees the inflater's native memory on both the normal and the failing path.
                inflater.end();
            }
        }
        return byteArrayOutputStream;
    }

    @Override
    public final void wsProgressUpdate(String progress) {
    }

    @Override
    public final void wsFailure(String error, String tag) {
        boolean debug = DebugConfig.enabled;
        // Transport failure: the callback gets "8888" and the error text. xlaCommand must contain
        // a colon.
        this.telemetryConfiguration.dispatch(this.xlaCommand.split(":")[1], new String[]{"8888", "" + String.valueOf(error)});
    }

    @Override
    public final void wsResponse(BinaryResponse bytes, String tag) {
    }

    @Override
    public final void wsKeyValueResponse(Map<Object, Object> map, String tag) {
        // Each download reply is processed on its own thread.
        new Thread(new WebImage(this, map)).start();
    }

    @Override
    public final void wsResponse(XmsResponse bundle, String tag) {
        new Thread(new BundleResponseTask(this, bundle)).start();
    }

    final void handleStatus(String message, String code) {
        // The active update and the session flag are cleared before any status is posted, whatever
        // the code.
        ActiveUpdate.current = null;
        PosSession.getInstance();
        PosSession.setActive(false);
        // "0000", "0706" and "0707" are the accepted status codes
        if (code.equals("0000") || code.equals("0706") || code.equals("0707")) {
            // Both branches reset sapp to 0 and drop GAPPFLAG; 0000 and 0706 post the status task,
            // and 0707 posts the clear-log task.
            if (code.equals("0000") || code.equals("0706")) {
                this.settings.preferences.edit().putString("sapp", "0").apply();
                this.settings.preferences.edit().remove("GAPPFLAG").apply();
                this.activity.runOnUiThread(new XlaUpdateStatusTask(this, message, code));
            } else if (code.equals("0707")) {
                this.settings.preferences.edit().putString("sapp", "0").apply();
                this.settings.preferences.edit().remove("GAPPFLAG").apply();
                this.activity.runOnUiThread(new XlaUpdateClearLogStatusTask(this, message, code));
            }
        } else {
            // Any other code reports 8888 with the stored message rather than with the code
            // itself.
            this.activity.runOnUiThread(new StatusErrorTask(this));
        }
    }

    /**
     * Reports a failed XLA update to the script that started it: its callback gets "8888", the
     * server's message and the message's length.
     */
    static final class StatusErrorTask implements Runnable {
        private final XlaUpdate xlaUpdate;

        public StatusErrorTask(XlaUpdate xlaUpdate) {
            this.xlaUpdate = xlaUpdate;
        }

        @Override
        public void run() {
            String message = this.xlaUpdate.message == null ? "" : this.xlaUpdate.message;
            this.xlaUpdate.telemetryConfiguration.dispatch(this.xlaUpdate.xlaCommand.split(":")[1],
                    new String[]{"8888", message, String.valueOf(message.length())});
        }
    }

    /**
     * Reads a JSON reply of the script-started XLA update (off the main thread): keeps the server's
     * message; on an accepted status with XLAs to fetch ("xlai"), asks for each of them (DAPP, one
     * key-value reply per XLA, which WebImage stores); otherwise reports the status.
     */
    static final class BundleResponseTask implements Runnable {
        private final XlaUpdate xlaUpdate;
        private final XmsResponse bundle;

        public BundleResponseTask(XlaUpdate xlaUpdate, XmsResponse bundle) {
            this.xlaUpdate = xlaUpdate;
            this.bundle = bundle;
        }

        @Override
        public void run() {
            Object sc = this.bundle.data == null ? null : this.bundle.data.get("sc");
            // A reply without sc becomes "8888|<error>", so failures follow the same code|message
            // path; for example, sc "0000|Done" gives code 0000 and message Done.
            String status = sc == null ? "8888|" + (this.bundle.error == null ? "" : this.bundle.error) : String.valueOf(sc);
            // The limit of 2 keeps any later "|" inside the message.
            String[] parts = status.split("\\|", 2);
            String code = parts[0];
            this.xlaUpdate.message = parts.length > 1 ? parts[1] : "";
            Object list = this.bundle.data == null ? null : this.bundle.data.get("xlai");
            // Downloads start only for an accepted code with a non-empty XlaEntry array; anything
            // else, 0707 included, goes to handleStatus.
            if ((code.equals("0000") || code.equals("0706")) && list instanceof XlaEntry[] && ((XlaEntry[]) list).length > 0) {
                synchronized (this.xlaUpdate) {
                    // The lock is held until every request is sent, so a WebImage thread that
                    // finishes early waits and then compares count with the full list.
                    this.xlaUpdate.pendingXla.clear();
                    this.xlaUpdate.count = 0;
                    for (XlaEntry entry : (XlaEntry[]) list) {
                        // Skipped entries are neither expected nor requested.
                        if (entry == null || entry.xla == null) {
                            continue;
                        }
                        XLAData xla = new XLAData();
                        xla.setXla(entry.xla);
                        xla.setXpkg(entry.xpkg);
                        xla.setXver(entry.xver);
                        xla.setFt(entry.ft);
                        xla.setOpt(entry.opt);
                        this.xlaUpdate.pendingXla.add(xla);
                        XmsRequestManager request = new XmsRequestManager(this.xlaUpdate.activity, this.xlaUpdate);
                        // Each XLA gets a fresh DAPP request whose listener is this update, so its
                        // reply comes back to this object.
                        String key = request.createRequest("", "DAPP|" + XmsRequestManager.nextId(), "");
                        XmsRequestManager.putParam(key, "txt", "DAPP");
                        XmsRequestManager.putParam(key, "xla", entry.xla);
                        XmsRequestManager.putParam(key, "xname", entry.xla + ".xla");
                        XmsRequestManager.putParam(key, "xpkg", entry.xpkg);
                        XmsRequestManager.putParam(key, "xver", entry.xver);
                        XmsRequestManager.putParam(key, "ft", "1");
                        request.send(key);
                    }
                }
                return;
            }
            this.xlaUpdate.handleStatus(this.xlaUpdate.message, code);
        }
    }

    /**
     * Stores one XLA the script-started update downloaded (a key-value reply: xla, xver, xpkg and the
     * Base64 content xdt, deflated when it starts with "XLAZ"): the content's CRC must check out
     * (LicenseStore.checkCrc) before it is written to <filesDir>/xlas/<xla>.xla. When every requested
     * XLA has come in, the update's status is reported.
     */
    static final class WebImage implements Runnable {
        private final XlaUpdate xlaUpdate;
        private final Map<Object, Object> map;

        public WebImage(XlaUpdate xlaUpdate, Map<Object, Object> map) {
            this.xlaUpdate = xlaUpdate;
            this.map = map;
        }

        @Override
        public void run() {
            String code = "0000";
            try {
                // xdt is Base64 without line wraps; a missing field ends up in the catch below.
                byte[] decoded = Base64.decode(String.valueOf(this.map.get("xdt")), Base64.NO_WRAP);
                String text = new String(decoded, StandardCharsets.UTF_8);
                byte[] content = decoded;
                if (text.startsWith("XLAZ")) {
                    // Compressed content starts with an 8-byte header beginning "XLAZ"; only the
                    // bytes after the header are inflated.
                    content = this.xlaUpdate.inflate(Arrays.copyOfRange(decoded, 8, decoded.length)).toByteArray();
                    text = new String(content, StandardCharsets.UTF_8);
                }
                // The CRC value is the text after "Buff=" that follows the first "[CRC"; if either
                // marker is missing, the indexing throws and the catch reports a download error.
                String crc = text.split("\\[CRC")[1].split("Buff=")[1];
                if (LicenseStore.checkCrc(text, crc)) {
                    File dir = new File(this.xlaUpdate.activity.getFilesDir(), "xlas");
                    dir.mkdirs();
                    String name = String.valueOf(this.map.get("xla"));
                    File target = new File(dir, name + ".xla");
                    // Rejects names that resolve outside the xlas directory, such as ones
                    // containing "../".
                    if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        throw new java.io.IOException("Invalid file name: " + name);
                    }
                    // What is written is the result of RequestSender.unpack, not the raw content.
                    java.nio.file.Files.write(target.toPath(), RequestSender.unpack(content, this.xlaUpdate.activity));
                    XLAData xla = new XLAData();
                    xla.setXla(name);
                    xla.setXver(String.valueOf(this.map.get("xver")));
                    xla.setXpkg(String.valueOf(this.map.get("xpkg")));
                    xla.setFt("1");
                    xla.setOpt("ADD");
                    synchronized (this.xlaUpdate) {
                        this.xlaUpdate.xlaDataList.add(xla);
                    }
                } else {
                    // A CRC mismatch stores its own message and reports 8888 at once.
                    code = "8888";
                    this.xlaUpdate.message = "CRC check failed";
                }
            } catch (Exception e) {
                // A download that cannot be read or stored: the script gets "8000|Xla Download Error".
                this.xlaUpdate.activity.runOnUiThread(new XlaDownloadErrorTask(this.xlaUpdate));
                return;
            }
            synchronized (this.xlaUpdate) {
                this.xlaUpdate.count++;
                // Reports after the last expected reply, or at once on a CRC failure; for example,
                // with three pending XLAs, the third good reply makes count 3 and reports 0000.
                if ("8888".equals(code) || this.xlaUpdate.count >= this.xlaUpdate.pendingXla.size()) {
                    this.xlaUpdate.handleStatus(this.xlaUpdate.message == null ? "" : this.xlaUpdate.message, code);
                }
            }
        }
    }
}
