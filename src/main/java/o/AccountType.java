package o;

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

public final class AccountType implements SafeParcelReader {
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
    ConnectionTelemetryConfiguration telemetryConfiguration;
    String xlaCommand;
    List<XLAData> xlaDataList = new ArrayList<>();
    String xlaName;
    String xlaResult = "";

    /**
     * Synchronized on this object. The output starts at the compressed length and grows as
     * 1024-byte chunks are written.
     */
    public final ByteArrayOutputStream inflate(byte[] compressed) throws IOException, DataFormatException {
        ByteArrayOutputStream byteArrayOutputStream;
        synchronized (this) {
            Inflater inflater = new Inflater();
            inflater.setInput(compressed);
            byteArrayOutputStream = new ByteArrayOutputStream(compressed.length);
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                byteArrayOutputStream.write(buffer, 0, inflater.inflate(buffer));
            }
            byteArrayOutputStream.close();
        }
        return byteArrayOutputStream;
    }

    @Override
    public final void wsProgressUpdate(String progress) {
    }

    @Override
    public final void wsFailure(String error, String tag) {
        boolean debug = DebugConfig.enabled;
        // String.valueOf turns a null error into "null". A xlaCommand without a colon makes the
        // index 1 lookup throw.
        this.telemetryConfiguration.sendResult(this.xlaCommand.split(":")[1], new String[]{"8888", "" + String.valueOf(error)});
    }

    @Override
    public final void wsResponse(ResponseBytes bytes, String tag) {
    }

    @Override
    public final void wsKeyValueResponse(Map<Object, Object> map, String tag) {
        // Handled on a new thread so the calling thread is not blocked.
        new Thread(new WebImage(this, map)).start();
    }

    @Override
    public final void wsResponse(ResponseBundle bundle, String tag) {
        new Thread(new BundleResponseTask(this, bundle)).start();
    }

    final void handleStatus(String message, String code) {
        // The active request is cleared and the session marked inactive before the code is
        // checked, so this happens for every code.
        ActiveRequest.instance = null;
        PosSession.getInstance();
        PosSession.setActive(false);
        // "0000", "0706" and "0707" are the accepted status codes
        if (code.equals("0000") || code.equals("0706") || code.equals("0707")) {
            // All three accepted codes reset the same preferences. Only the UI task differs for
            // "0707".
            if (code.equals("0000") || code.equals("0706")) {
                this.settings.preferences.edit().putString("sapp", "0").apply();
                this.settings.preferences.edit().remove("GAPPFLAG").apply();
                this.activity.runOnUiThread(new ApiExceptionUtil(this, message, code));
            } else if (code.equals("0707")) {
                this.settings.preferences.edit().putString("sapp", "0").apply();
                this.settings.preferences.edit().remove("GAPPFLAG").apply();
                this.activity.runOnUiThread(new Asserts(this, message, code));
            }
        } else {
            // Any other code leaves the preferences as they are. A null code throws before
            // reaching here.
            this.activity.runOnUiThread(new StatusErrorTask(this));
        }
    }
}
