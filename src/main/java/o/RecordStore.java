package o;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The licence store's saved records: the list, as JSON, in <filesDir>/records.json. Saving an
 * empty list (LicenseStore.clearAll) leaves none.
 */
public final class RecordStore {

    private RecordStore() {
    }

    public static void save(Context context, List<?> records) {
        File file = new File(context.getFilesDir(), "records.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new Gson().toJson(records).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
    }
}
