/*
 * Runs an XLA update as a chain of socket requests. startSync sends SAPP. An accepted SAPP reply
 * sends GAPP. The GAPP reply lists XLAs, and one DAPP request goes out for each. Each DAPP payload
 * arrives in wsKeyValueResponse, where it is decoded, checked, written to disk and counted. When
 * all payloads are counted, SDAPP reports the downloads, or the failure dialog appears if any
 * payload failed. The static currentTxn decides how wsResponse reads a reply, and finishUpdate
 * ends every path.
 */
package o;

import client.WebSocketListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.solsafen.xippos.R;
import com.solsafen.xippos.models.XLAData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import android.app.AlertDialog;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;


public final class PendingResultUtil$ResultConverter implements WebSocketListener, RootTelemetryConfiguration.Callback, Runnable
{
    /**
     * When null, finishUpdate ends with a dialog. Otherwise it starts settings sync and image
     * finalization.
     */
    String nextStep;
    /**
     * Shared with ImagesSyncTimer, which polls imagesReady. Each DAPP request sets imagesReady
     * back to false.
     */
    ImageSyncState syncState;
    private ProgressDialog progressDialog;
    Activity activity;
    XlaController connectionConfig;
    Timer timer;
    Handler handler;
    /**
     * ImagesSyncTimer splits this on ":" and uses index 1, so it must contain at least one colon.
     */
    String requestKey;
    private final String TAG;
    /**
     * Holds the versions from the GAPP list, keyed by XLA name, and stamps them on downloaded
     * entries. A name that is not here gets "0".
     */
    private HashMap<String, String> xverByXla;
    /**
     * Holds the entries written to disk successfully, which SDAPP reports back.
     */
    private List<XLAData> downloadedXlas;
    /**
     * Holds one entry per DAPP request sent, so its size is the number of payloads to wait for.
     */
    private List<XLAData> requestedXlas;
    /**
     * Static, so every instance shares which step, SAPP, GAPP or SDAPP, the next wsResponse
     * belongs to.
     */
    private static String currentTxn = "";
    private final String sappTxn;
    private final String gappTxn;
    private final String dappTxn;
    private final String sdappTxn;
    /**
     * Counts every payload handled, failed ones included, so the run still reaches its end when
     * one fails.
     */
    private int receivedCount;
    /**
     * Static and private. Any failed payload sets it, and only retry clears it, so a single
     * failure turns the final step into the failure dialog.
     */
    private static boolean crcFailed;
    /**
     * Set by ImagesSyncTimer so its result is dispatched only once.
     */
    boolean imagesFinalized;
    CountDownTimer countDownTimer;
    
    public PendingResultUtil$ResultConverter() {
        this.TAG = this.getClass().getSimpleName();
        this.xverByXla = new HashMap<String, String>();
        this.downloadedXlas = new ArrayList<XLAData>();
        this.requestedXlas = new ArrayList<XLAData>();
        this.sappTxn = "SAPP";
        this.gappTxn = "GAPP";
        this.dappTxn = "DAPP";
        this.sdappTxn = "SDAPP";
        this.receivedCount = 0;
        this.imagesFinalized = false;
        this.syncState = new ImageSyncState();
    }
    
    /**
     * Sets currentTxn to GAPP before sending, so wsResponse reads the reply as the XLA list. Each
     * request id joins the step name with XmsRequestManager.nextId().
     */
    final void sendGappRequest() {
        PendingResultUtil$ResultConverter.currentTxn = "GAPP";
        final XmsRequestManager xlaRequest = new XmsRequestManager(this.activity, this);
        final String requestId = xlaRequest.createRequest("", "GAPP|" + XmsRequestManager.nextId(), "");
        XmsRequestManager.putParam(requestId, "txt", "GAPP");
        RequestSender.prepare();
        xlaRequest.send(requestId);
    }
    
    /**
     * Any socket failure passes code 80002 with an empty status, which matches no success code.
     * With nextStep null, finishUpdate therefore shows the failure dialog.
     */
    @Override
    public final void wsFailure(final String s, final String s2) {
        this.finishUpdate("80002", "");
    }
    
    @Override
    public final void wsProgressUpdate(final String s) {
    }
    
    @Override
    public final void wsResponse(final BinaryResponse byteMessage, final String s) {
    }
    
    /**
     * Handles the replies to SAPP, GAPP and SDAPP. The DAPP payloads arrive in wsKeyValueResponse
     * instead.
     */
    @Override
    public final void wsResponse(final XmsResponse serverMessage, final String s) {
        try {
            // The status is the text before the first "|", so "0706|x" gives "0706". Only 0000,
            // 0706 and 0707 let the chain continue, and any other status ends the update at once.
            final String statusCode = ((String)serverMessage.data.get("sc")).split("\\|")[0];
            switch (statusCode) {
                case "0000":
                case "0706":
                case "0707": {
                    break;
                }
                default: {
                    final String code = ((String)serverMessage.data.get("sc")).split("\\|")[0];
                    boolean debug = DebugFlags.debug;
                    this.finishUpdate("200", code);
                    return;
                }
            }
            if (PendingResultUtil$ResultConverter.currentTxn.equalsIgnoreCase("SAPP")) {
                boolean debug = DebugFlags.debug;
                this.sendGappRequest();
                return;
            }
            if (PendingResultUtil$ResultConverter.currentTxn.equalsIgnoreCase("GAPP")) {
                boolean debug = DebugFlags.debug;
                try {
                    // xlai lists the XLAs the server sends, and names containing ".gif" are
                    // skipped.
                    final XlaEntry[] array = (XlaEntry[])serverMessage.data.get("xlai");
                    if (array != null) {
                        for (int length = array.length, i = 0; i < length; ++i) {
                            final XlaEntry xlaEntry = array[i];
                            if (xlaEntry != null && !xlaEntry.xla.contains(".gif")) {
                                final XLAData xlaData = new XLAData();
                                xlaData.setFt(xlaEntry.ft);
                                xlaData.setXver(xlaEntry.xver);
                                xlaData.setOpt(xlaEntry.opt);
                                xlaData.setXpkg(xlaEntry.xpkg);
                                xlaData.setXla(xlaEntry.xla);
                                boolean debug2 = DebugFlags.debug;
                                this.requestedXlas.add(xlaData);
                                this.syncState.imagesReady = false;
                                // The version is stored here because the DAPP payload's own xver
                                // is not used when the entry is recorded.
                                this.xverByXla.put(xlaData.getXla(), xlaData.getXver());
                                final XmsRequestManager xlaRequest = new XmsRequestManager(this.activity, this);
                                final String requestId = xlaRequest.createRequest("", "DAPP|" + XmsRequestManager.nextId(), "");
                                XmsRequestManager.putParam(requestId, "txt", "DAPP");
                                XmsRequestManager.putParam(requestId, "xla", xlaData.getXla());
                                XmsRequestManager.putParam(requestId, "xname", xlaData.getXla() + ".xla");
                                XmsRequestManager.putParam(requestId, "xpkg", xlaData.getXpkg());
                                XmsRequestManager.putParam(requestId, "xver", xlaData.getXver());
                                // DAPP asks for one XLA by name, file name, package and version,
                                // and ft is always sent as 1.
                                XmsRequestManager.putParam(requestId, "ft", "1");
                                RequestSender.prepare();
                                xlaRequest.send(requestId);
                            }
                        }
                        // With at least one request out, the run now waits for payloads. A null
                        // list, or one where every entry was skipped, ends the update with the
                        // current status.
                        if (!this.requestedXlas.isEmpty()) {
                            return;
                        }
                    }
                }
                catch (Exception ex) {
                    if (DebugFlags.debug) {
                        ex.printStackTrace();
                    }
                    this.finishUpdate("200", statusCode);
                    return;
                }
                this.finishUpdate("200", statusCode);
                return;
            }
            // An accepted SDAPP reply ends the update with its status code.
            if (PendingResultUtil$ResultConverter.currentTxn.equalsIgnoreCase("SDAPP")) {
                boolean debug = DebugFlags.debug;
                this.finishUpdate("200", statusCode);
            }
        }
        catch (Exception ex2) {
            if (DebugFlags.debug) {
                ex2.printStackTrace();
            }
        }
    }
    
    /**
     * Receives one DAPP payload. xdt is Base64 decoded with flag 2 (NO_WRAP), and the result may
     * still be deflated.
     */
    @Override
    public final void wsKeyValueResponse(final Map<Object, Object> map, final String s) {
        try {
            // Counted before any parsing, so a payload that throws still counts toward the total.
            ++this.receivedCount;
            final String s2 = (String)map.get("xla") + ".xla";
            final String s3 = (String)map.get("xver");
            final String s4 = (String)map.get("xpkg");
            final byte[] decode = Base64.decode((String)map.get("xdt"), 2);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            String string = new String(decode, "UTF-8");
            // "XLAZ" payloads carry deflated data after an 8-byte header
            if (string.startsWith("XLAZ")) {
                // For a 100-byte payload, bytes 8 to 99 are inflated.
                byteArrayOutputStream = this.inflate(Arrays.copyOfRange(decode, 8, decode.length));
                string = byteArrayOutputStream.toString("UTF-8");
            }
            // The checksum is the text after "Buff=" in the part that follows the first "[CRC". If
            // either marker is missing, the index throws and the outer catch marks the run failed.
            final String crc = string.split("\\[CRC")[1].split("Buff=")[1];
            final boolean b = DebugFlags.debug;
            if (LicenseStore.checkCrc(string, crc)) {
                // Only text that passes checkCrc is unpacked and written.
                final byte[] content = RequestSender.unpack(string.getBytes("UTF-8"), this.activity);
                try {
                    final Context context = this.activity;
                    // Files go to files/xlas/<xla>.xla. The canonical-path check rejects a name
                    // such as "../x" that would resolve outside that folder.
                    final String directory = context.getFilesDir() + "/xlas/";
                    final File baseDir = new File(directory);
                    baseDir.mkdirs();
                    final File target = new File(baseDir.getPath() + "/" + s2);
                    if (!target.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name: " + s2);
                    }
                    java.nio.file.Files.write(target.toPath(), content);
                    boolean debug = DebugFlags.debug;
                    final XLAData xlaData = new XLAData();
                    xlaData.setXla((String)map.get("xla"));
                    xlaData.setXpkg(s4);
                    final String s6 = (String)map.get("xla");
                    String value;
                    // The version comes from the GAPP list and falls back to "0" for a name not
                    // requested. opt falls back to "ADD".
                    if (this.xverByXla.containsKey(s6)) {
                        value = this.xverByXla.get(s6);
                    }
                    else {
                        value = "0";
                    }
                    xlaData.setXver(value);
                    xlaData.setFt("1");
                    String s7;
                    if (map.get("opt") != null) {
                        s7 = (String)map.get("opt");
                    }
                    else {
                        s7 = "ADD";
                    }
                    xlaData.setOpt(s7);
                    this.downloadedXlas.add(xlaData);
                }
                catch (Exception ex) {
                    PendingResultUtil$ResultConverter.crcFailed = true;
                    boolean debug = DebugFlags.debug;
                    boolean debug2 = DebugFlags.debug;
                }
            }
            else {
                PendingResultUtil$ResultConverter.crcFailed = true;
                boolean debug = DebugFlags.debug;
            }
        }
        catch (Exception ex) {
            if (DebugFlags.debug) {
                ex.printStackTrace();
            }
            map.get("xla");
            PendingResultUtil$ResultConverter.crcFailed = true;
            boolean debug = DebugFlags.debug;
        }
        // The count is compared against the number of requests, not matched by name. With 3
        // requested, the third payload to arrive triggers this step: SDAPP if every payload
        // succeeded, otherwise the failure dialog through run().
        if (this.receivedCount >= this.requestedXlas.size()) {
            if (!PendingResultUtil$ResultConverter.crcFailed) {
                final boolean b2 = DebugFlags.debug;
                PendingResultUtil$ResultConverter.currentTxn = "SDAPP";
                final XmsRequestManager xlaRequest = new XmsRequestManager(this.activity, this);
                final String requestId = xlaRequest.createRequest("", "SDAPP|" + XmsRequestManager.nextId(), "");
                XmsRequestManager.putParam(requestId, "txt", "SDAPP");
                // Gson converts the list using the type from XlaListTypeCallback.getType().
                // Anything other than a JSON array throws.
                final JsonElement tree = new Gson().toJsonTree(this.downloadedXlas, new XlaListTypeCallback(this).getType());
                if (tree instanceof JsonArray) {
                    XmsRequestManager.putParamObject(requestId, "xlai", (JsonArray)tree);
                    RequestSender.prepare();
                    xlaRequest.send(requestId);
                    return;
                }
                throw new IllegalStateException("Not a JSON Array: " + tree);
            }
            else {
                this.activity.runOnUiThread(this);
            }
        }
    }
    
    /**
     * Reads the deflate stream in 1 KB chunks until it finishes. Zero output while the inflater
     * needs input or a dictionary means the stream is cut short, so the method throws instead of
     * looping. The finally block ends the Inflater, and the lock on this keeps calls from
     * overlapping.
     */
    private ByteArrayOutputStream inflate(final byte[] array) throws IOException, DataFormatException {
        synchronized (this) {
            final Inflater inflater = new Inflater();
            try {
                inflater.setInput(array);
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(array.length);
                final byte[] array2 = new byte[1024];
                while (!inflater.finished()) {
                    final int n = inflater.inflate(array2);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new DataFormatException("Incomplete deflate stream");
                    }
                    byteArrayOutputStream.write(array2, 0, n);
                }
                byteArrayOutputStream.close();
                return byteArrayOutputStream;
            } finally {
                inflater.end();
            }
        }
    }
    
    /**
     * Clears SessionStore entries, ActiveUpdate.current and the active flag before choosing how to
     * end. s2 is the status code that picks the dialog, and s is passed on with it to image sync.
     */
    final void finishUpdate(final String s, final String s2) {
        SessionStore.entries.clear();
        ActiveUpdate.current = null;
        ImageSyncState.setActive(false);
        if (this.nextStep == null) {
            // With no nextStep, 0000, 0706 and 0707 show the completion dialog, and any other
            // status shows the failure dialog.
            if (s2.equals("0000") || s2.equals("0706") || s2.equals("0707")) {
                this.activity.runOnUiThread(new UpdateCompleteDialog(this));
                return;
            }
            this.activity.runOnUiThread(this);
        }
        else {
            final SettingsSync settingsSync = new SettingsSync();
            new SettingsSyncTask(settingsSync, this.activity).execute();
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            final FastJsonResponse fastJsonResponse = new FastJsonResponse(this.activity);
            // Set false here. ImagesSyncTimer sets it true once the images are ready.
            fastJsonResponse.preferences.edit().putBoolean("areImagesUpToDate", false).apply();
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(this.activity.getString(R.string.finalize_download));
            SessionStore.pending.clear();
            // The progress dialog is built with a message and is not cancelable. Showing it is
            // left to ImagesSyncStarter on the UI thread.
            this.activity.runOnUiThread(new ImagesSyncStarter(this, fastJsonResponse, s, s2));
        }
    }
    
    /**
     * Keeps the list for retry, then sends SAPP with the stored msisdn and exid (empty when
     * unset), the device id, MCC, MNC and the installed XLA list.
     */
    @Override
    public final void startSync(final List<XLAData> list) {
        this.lastSyncList = list;
        final boolean debug = DebugFlags.debug;
        PendingResultUtil$ResultConverter.currentTxn = "SAPP";
        final XmsRequestManager xlaRequest = new XmsRequestManager(this.activity, this);
        final String requestId = xlaRequest.createRequest("", "SAPP|" + XmsRequestManager.nextId(), "");
        XmsRequestManager.putParam(requestId, "txt", "SAPP");
        XmsRequestManager.putParam(requestId, "ms", new FastJsonResponse(this.activity).preferences.getString("msisdn", ""));
        XmsRequestManager.putParam(requestId, "xid", DeviceIdentifier.deviceId(this.activity));
        XmsRequestManager.putParam(requestId, "exid", new FastJsonResponse(this.activity).preferences.getString("exid", ""));
        // The operator code splits into its first three characters for mcc and the rest for mnc,
        // so "12345" sends 123 and 45. With no operator, 404 and 45 are sent.
        final String operator = networkOperator(this.activity);
        String substring;
        if (operator != null && !TextUtils.isEmpty(operator)) {
            substring = operator.substring(0, 3);
        }
        else {
            substring = "404";
        }
        XmsRequestManager.putParam(requestId, "mcc", substring);
        final String operator2 = networkOperator(this.activity);
        String substring2;
        if (operator2 != null && !TextUtils.isEmpty(operator2)) {
            substring2 = operator2.substring(3);
        }
        else {
            substring2 = "45";
        }
        XmsRequestManager.putParam(requestId, "mnc", substring2);
        final JsonElement tree = new Gson().toJsonTree(list, new XlaListLoadCallback(this).getType());
        if (tree instanceof JsonArray) {
            XmsRequestManager.putParamObject(requestId, "xlai", (JsonArray)tree);
            RequestSender.prepare();
            xlaRequest.send(requestId);
            return;
        }
        throw new IllegalStateException("Not a JSON Array: " + tree);
    }
    
    /**
     * Builds the failure dialog and runs on the UI thread through runOnUiThread(this). Retry goes
     * to RetryClickListener, cancel goes to ActivateDevClickListener, and the dialog cannot be
     * dismissed any other way.
     */
    @Override
    public final void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(this.activity.getString(R.string.update_failed));
        builder.setPositiveButton(R.string.retry, new RetryClickListener(this));
        builder.setNegativeButton(R.string.cancel, new ActivateDevClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /** The installed XLAs the last update started with, for a retry. */
    private List<XLAData> lastSyncList = new ArrayList<XLAData>();

    /** Starts the last update again (the retry button of the failure dialog). */
    final void retry() {
        // Resets the counter, the failure flag and both lists first. Without this, the new run
        // would count old payloads, stop early or keep the old failure.
        this.receivedCount = 0;
        PendingResultUtil$ResultConverter.crcFailed = false;
        this.downloadedXlas.clear();
        this.requestedXlas.clear();
        this.startSync(this.lastSyncList);
    }

    /** The mobile network's operator code (MCC and MNC), or null without one. */
    private static String networkOperator(final Context context) {
        // getSystemService may return null, which gives null here. Otherwise the operator code is
        // returned as is, possibly empty.
        final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? null : telephony.getNetworkOperator();
    }
}
