package o;

import android.app.Activity;
import android.os.AsyncTask;

import com.solsafen.xippos.models.XLAData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An async task that parses the xla files stored under the app's files
 * directory and collects the package data of each of them.
 */
public final class XlaLoadTask extends AsyncTask<String, Void, List<XLAData>> {
    private Activity activity;
    private Callback callback;
    List<XLAData> results;

    public interface Callback {
        void onResult(List<XLAData> result);
    }

    public XlaLoadTask(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        this.results = new ArrayList<>();
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final List<XLAData> doInBackground(String... strings) {
        File folder = new File(this.activity.getFilesDir() + "/xlas/");
        File[] files = folder.listFiles();

        // listFiles() returns null when the folder does not exist
        if (files != null) {
            for (File file: files) {
                String name = file.getName();
            }
        }

        // A missing or empty folder skips parsing and yields the empty list.
        if (files != null && files.length != 0) {
            // The collector appends each parsed file's data to results, the list this task
            // returns.
            XlaLoader parser = new XlaLoader(activity, new XlaParseCollector(this));
            for (File file: files) {
                String filename = file.getName();
                // The regex removes every ".xla" in the name, not only a trailing one: "app.xla"
                // becomes "app".
                String xlaName = filename.replaceAll("\\.xla", "");

                parser.load(xlaName);
            }
        }

        return results;
    }

    @Override
    protected final void onPostExecute(List<XLAData> xlaData) {
        // AsyncTask runs this on the main thread, so the callback may touch the UI.
        callback.onResult(xlaData);
    }
}
