/*
 * Keeps timestamp-named text log files in a per-app directory and appends tagged lines to the
 * newest one. The constructor resumes the latest name that listLogFileNames finds, or starts a
 * fresh one. writeLog hands each line to a WriteLogTask on the thread pool. Each task, holding the
 * manager's lock, gets or creates the current file through getCurrentLogFile. Once that file
 * reaches maxSizeMb, the task calls trimOldLogs to drop the oldest file and switch names, then
 * appends outside the lock.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class LogFileManager {
    /**
     * Rotation threshold in whole megabytes. The size check divides the byte length by 1024 twice,
     * so with 1 a file rotates only once it holds at least 1,048,576 bytes.
     */
    int maxSizeMb = 1;
    private final Activity activity;
    /**
     * Base name of the active file without the .txt suffix; the file itself is created only when
     * getCurrentLogFile runs.
     */
    private String currentFileName;

    public LogFileManager(Activity activity2) {
        this.maxSizeMb = Integer.parseInt("1");
        this.activity = activity2;
        // The list is sorted, so its last entry is the newest name and writing continues in that
        // file.
        List<String> listLogFileNames = listLogFileNames();
        if (listLogFileNames.size() > 0) {
            this.currentFileName = listLogFileNames.get(listLogFileNames.size() - 1);
            return;
        }
        this.currentFileName = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date());
    }

    /**
     * Collects the part before the first dot of each file name, keeping only prefixes the
     * timestamp pattern accepts. Names without a dot, or whose prefix fails to parse, are skipped.
     * When listFiles yields null, as when the directory does not exist yet, the list is empty.
     */
    private List<String> listLogFileNames() {
        ArrayList arrayList = new ArrayList();
        File[] listFiles = getLogDirectory().listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].getName().contains(".")) {
                    try {
                        new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").parse(listFiles[i].getName().split("\\.")[0]);
                        arrayList.add(listFiles[i].getName().split("\\.")[0]);
                    } catch (Exception e) {
                        if (DebugFlags.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                listFiles[i].getName();
                boolean z = DebugFlags.DEBUG;
            }
            // This is a plain string sort of the names, and trimOldLogs deletes whatever comes
            // first. Year-first 24-hour names sort oldest first; names of the earlier month-first
            // form still parse and sort before them.
            Collections.sort(arrayList);
        }
        return arrayList;
    }

    /**
     * Queues one line, with str as the tag and str2 as the message. Pool tasks run in parallel, so
     * lines from separate calls may land out of call order. If the executor refuses the task, the
     * line is dropped.
     */
    public final void writeLog(String str, String str2) {
        try {
            new WriteLogTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str, str2);
        } catch (Exception e) {
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * From API 30 logs go in a Logs folder under the first app-specific external files directory.
     * Older versions use a LOGS folder named after the app label at the root of shared storage.
     */
    private File getLogDirectory() {
        if (Build.VERSION.SDK_INT >= 30) {
            return new File(this.activity.getExternalFilesDirs(null)[0].getPath() + "/Logs");
        }
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getAppName(this.activity) + "/LOGS");
    }

    /**
     * Creates the directory and an empty file as needed. Any exception yields null, which
     * WriteLogTask treats as nothing to write.
     */
    public final File getCurrentLogFile() {
        File logDirectory = getLogDirectory();
        try {
            if (!logDirectory.exists()) {
                logDirectory.mkdirs();
            }
            File file = new File(logDirectory, this.currentFileName + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (Exception e) {
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Falls back to "Unknown" when the package manager cannot find this app's own package.
     */
    private static String getAppName(Context context) {
        ApplicationInfo applicationInfo;
        PackageManager packageManager = context.getPackageManager();
        String str = "Unknown";
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException unused) {
            applicationInfo = null;
        }
        if (applicationInfo != null) {
            str = (String) packageManager.getApplicationLabel(applicationInfo);
        }
        return str;
    }

    /**
     * Always switches to a new timestamp name, but deletes the first name in sort order only when
     * five or more logs exist. With four files nothing is deleted and the count grows to five;
     * after that, each rotation removes one file and adds one.
     */
    public final void trimOldLogs() {
        List<String> listLogFileNames = listLogFileNames();
        boolean z = DebugFlags.DEBUG;
        if (listLogFileNames.size() < 5) {
            this.currentFileName = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date());
            boolean z2 = DebugFlags.DEBUG;
            return;
        }
        File logDirectory = getLogDirectory();
        try {
            File file = new File(logDirectory, listLogFileNames.get(0) + ".txt");
            if (file.exists()) {
                file.delete();
            }
            this.currentFileName = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date());
            boolean z3 = DebugFlags.DEBUG;
        } catch (Exception e) {
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    final class WriteLogTask extends AsyncTask<String, Void, Void> {
        private LogFileManager outer;

        private WriteLogTask() {
            super();
            this.outer = LogFileManager.this;
        }

        @Override
        protected final Void doInBackground(String... strArr) {
            String str = strArr[0];
            String str2 = strArr[1];
            // Each line is a 12-hour timestamp with AM/PM, then the tag, a colon, the message and
            // a newline.
            String str3 = new SimpleDateFormat("MM/dd/yy hh:mm:ss a").format(new Date()) + " - " + str + ": " + str2 + "\n";
            boolean z = DebugFlags.DEBUG;
            FileOutputStream fileOutputStream = null;
            try {
                File currentLogFile;
                // Checking the size and rotating under the manager's lock stops two tasks from
                // both rotating the same full file. The append itself runs after the lock is
                // released.
                synchronized (outer) {
                    currentLogFile = outer.getCurrentLogFile();
                    if (currentLogFile != null && (currentLogFile.length() / 1024) / 1024 >= ((long) outer.maxSizeMb)) {
                        outer.trimOldLogs();
                        currentLogFile = outer.getCurrentLogFile();
                    }
                }
                if (currentLogFile == null) {
                    return null;
                }
                fileOutputStream = new FileOutputStream(currentLogFile, true);
                fileOutputStream.write(str3.getBytes());
                fileOutputStream.close();
            } catch (IOException e2) {
                if (DebugFlags.DEBUG) {
                    e2.printStackTrace();
                }
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e3) {
                        if (DebugFlags.DEBUG) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        WriteLogTask(byte b) {
            this();
        }
    }
}
