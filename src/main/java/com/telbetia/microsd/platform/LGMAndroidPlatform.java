/*
 * Implements DeviceIo on Android by locating a storage volume identified by an LGMSYS directory
 * and doing file IO through either native or Java code. Static initialization loads the native
 * library and caches the volume that findSdCardDir finds. The constructor then prepares an app
 * directory with fallbacks and creates working files. Next it writes a test pattern and reads it
 * back both ways to set ReadSettings.useNativeRead, and finally parses an ASM_REGISTER hex entry
 * from a config file. readData reads from LGMSYS and writeData writes into the app directory, both
 * under the cached volume path.
 */
package com.telbetia.microsd.platform;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import util.ByteUtils;
import util.Logger;
import util.DeviceIo;
import util.StorageInfo;
import util.MediaDirectoryCreator;
import app.LgmConfiguration;
import util.ReadSettings;

/**
 * Android platform implementation that reads and writes data through the
 * SD card.
 */
public class LGMAndroidPlatform
        implements DeviceIo {
    private static final Logger LOG = new Logger(LGMAndroidPlatform.class.getName().toString());
    /**
     * Fixed bytes written to both test files and compared after reading back. Their count also
     * sets how many bytes readTestFile requests.
     */
    private static byte[] TEST_PATTERN = {(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE,
            (byte) 0x00, (byte) 0x01, (byte) 0x25, (byte) 0x39, (byte) 0x42, (byte) 0x78, (byte) 0x12,
            (byte) 0x65, (byte) 0x9A, (byte) 0x8F, (byte) 0x4E, (byte) 0x6C, (byte) 0x5A, (byte) 0x9F,
            (byte) 0xEF, (byte) 0xCB, (byte) 0xAD, (byte) 0xD3, (byte) 0xB7, (byte) 0xFC, (byte) 0xC9,
            (byte) 0x5D};
    /**
     * Static and overwritten by every constructor call, so all instances share the latest value.
     * Before any constructor runs it is null, and writeData paths would then contain the text
     * "null".
     */
    private static String appDirName;
    private Context context;
    /**
     * Set by findSdCardDir on its first success; after that every call returns it without
     * searching. A failed search leaves it null, so the next call searches again.
     */
    private static File cachedSdCard = null;


    static {
        // The library must be loaded before saveFile or loadFile can be called. Static
        // initializers run in textual order, so cachedSdCard is already null when findSdCardDir
        // checks it here.
        System.loadLibrary("LGMAndroidPlatform");
        cachedSdCard = findSdCardDir();
    }

    private LgmConfiguration config;

    /**
     * Instantiates a Android platform implementation.
     *
     * @param context
     *            The Android context.
     */
    public LGMAndroidPlatform(Context context) {
        this.context = context;
        appDirName = "Android/data/" + this.context.getApplicationContext().getPackageName();
        // If no volume is found, sd is null, and new File(null, child) treats appDirName as a
        // relative path.
        File sd = findSdCardDir();
        File appDir = new File(sd, appDirName);

        File f = new File(appDir, "request.bin");
        File f2 = new File(appDir, "keepaliv.bin");
        File testReadCFile = new File(appDir, "testReadC.bin");
        File testReadJFile = new File(appDir, "testReadJ.bin");

        // creating directory
        if (!appDir.exists()) {
            /* Solution 1 */
            LOG.info("Creating directory " + appDir.getAbsolutePath());
            try {
                appDir.mkdirs();
                if (appDir.exists()) {
                    LOG.info("Directory created.");
                } else {
                    LOG.info("Creation fialed!");
                }
            } catch (Exception e) {
                LOG.info("Failed to create directory with native mkdir(). Reason: " + e.getMessage());
            }

            /* Solution 2 */
            if (!appDir.exists()) {
                LOG.info("Creating directory " + appDir.getAbsolutePath() + " with getExternalFilesDir(null).");
                try {
                    // The attempt counts as success only if appDir, rechecked afterwards, now
                    // exists. A null result from getExternalFilesDir raises a
                    // NullPointerException, which the catch turns into a log line.
                    this.context.getExternalFilesDir(null).mkdirs();
                    if (appDir.exists()) {
                        LOG.info("Directory created.");
                    } else {
                        LOG.info("Creation fialed!");
                    }
                } catch (Exception e) {
                    LOG.info(
                            "Failed to create directory with native getExternalFilesDir(null). Reason: "
                                    + e.getMessage());
                }
            }

            /* Solution 3 */
            if (!appDir.exists()) {
                LOG.info("Creating directory " + appDir.getAbsolutePath() + " with MediaFile workaround");
                MediaDirectoryCreator mediaDirCreator = new MediaDirectoryCreator(this.context, appDir);
                try {
                    if (mediaDirCreator.create()) {
                        if (appDir.exists()) {
                            LOG.info("Directory created.");
                        } else {
                            LOG.info("Creation fialed!");
                        }
                    } else {
                        LOG.warn("Directory COULD NOT be created!!!");
                    }
                } catch (Exception e) {
                    // Even if create() throws, the directory may exist anyway, so its presence
                    // decides what gets logged.
                    if (appDir.isDirectory()) {
                        LOG.info("Directory created ");
                    } else {
                        LOG.warn("Directory COULD NOT be created!!!");
                    }
                }
            }
        } else {
            LOG.warn("AppDir already exists");
        }


        try {
            // createNewFile returns false for an existing file and leaves its contents alone. An
            // IOException, such as one caused by a missing directory, is only logged, and
            // construction continues.
            if (f.createNewFile()) {
                LOG.info(f.getAbsolutePath() + " file created");
            } else {
                LOG.warn(f.getAbsolutePath() + " file already exists");
            }
        } catch (IOException e) {
            LOG.warn(f.getAbsolutePath() + " file could not be created!");
            LOG.warn("Exception reason:" + new String("@@@Unimplemented print stack trace\n") + e.toString());
        }
        try {
            if (f2.createNewFile()) {
                LOG.info(f2.getAbsolutePath() + " file created");
            } else {
                LOG.warn(f2.getAbsolutePath() + " file already exists");
            }
        } catch (IOException e) {
            LOG.warn(f2.getAbsolutePath() + " file could not be created");
        }

        try {
            if (testReadCFile.createNewFile()) {
                LOG.info(testReadCFile.getAbsolutePath() + " file created");
            } else {
                LOG.warn(testReadCFile.getAbsolutePath() + " file already exists");
            }
        } catch (IOException e) {
            LOG.warn(testReadCFile.getAbsolutePath() + " file could not be created");
        }

        try {
            if (testReadJFile.createNewFile()) {
                LOG.info(testReadJFile.getAbsolutePath() + " file created");
            } else {
                LOG.warn(testReadJFile.getAbsolutePath() + " file already exists");
            }
        } catch (IOException e) {
            LOG.warn(testReadJFile.getAbsolutePath() + " file could not be created");
        }

        // Write a test pattern to file system
        try {
            // Both files get identical bytes through writeData, which saves with native saveFile
            // into the app directory.
            writeData("testReadC.bin", TEST_PATTERN);
            writeData("testReadJ.bin", TEST_PATTERN);
        } catch (Exception e) {
            LOG.error("Cannot write data to file");
            e.printStackTrace();
        }

        // Read the test pattern back with C and Java read and choose the one that works
        byte[] cReadData = null;
        byte[] javaReadData = null;
        try {
            // The C probe uses loadFile and the Java probe uses readFileBytes, each asking for
            // TEST_PATTERN.length bytes. If the first probe throws, the second never runs and
            // javaReadData stays null.
            cReadData = readTestFile(true, "testReadC.bin");
            javaReadData = readTestFile(false, "testReadJ.bin");
        } catch (Exception e) {
            LOG.error("Cannot read data from file");
            e.printStackTrace();
        }

        // Bytes are compared as hex strings. A null cReadData yields a null string, which never
        // equals testString.
        String cReadString = cReadData == null ? null : ByteUtils.toHex(cReadData, true, cReadData.length);
        String testString = ByteUtils.toHex(TEST_PATTERN, true, TEST_PATTERN.length);

        // Native reading wins whenever it round-trips the pattern. If neither probe matches,
        // useNativeRead keeps whatever value it already had.
        if (testString.equals(cReadString)) {
            ReadSettings.useNativeRead = true;
            LOG.info("C read is chosen");
        } else if (javaReadData != null && ByteUtils.toHex(javaReadData, true, javaReadData.length).equals(testString)) {
            ReadSettings.useNativeRead = false;
            LOG.info("Java read is chosen");
        }

        /* read config from file */
        File file = new File(findSdCardDir() + "/slcConfiguration.txt");
        config = new LgmConfiguration();
        // no readable config file, no ASM register
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            config.asmRegister = null;
        }

        Reader reader = null;
        try {
            // A missing file throws FileNotFoundException, which is swallowed; reader then stays
            // null and parsing is skipped.
            reader = new FileReader(file);
        } catch (FileNotFoundException e1) {
        }
        if (reader != null) {
            BufferedReader bReader = null;
            try {
                bReader = new BufferedReader(reader);
                try {
                    // read file
                    String record = bReader.readLine();
                    while (record != null) {
                        // Only the text between the first and second colon is used. A line without
                        // a colon makes lineContent[1] throw inside the inner try, so it is logged
                        // and skipped. A later ASM_REGISTER line replaces an earlier one.
                        String[] lineContent = record.split(":");
                        if (lineContent[0].equals("ASM_REGISTER")) {
                            try {
                                // the register is given as a hex string
                                String hex = lineContent[1];
                                // Example: "0A1F" has length 4 and becomes the bytes {0x0A, 0x1F}.
                                // "0A1" is rejected for odd length. A non-hex pair throws
                                // NumberFormatException, which keeps the previous register value.
                                if (hex.length() % 2 != 0) {
                                    throw new Exception("Invalid format!");
                                }
                                byte[] asmRegister = new byte[hex.length() / 2];
                                // Stepping by two up to length minus two visits every pair exactly
                                // once.
                                for (int i = 0; i <= hex.length() - 2; i += 2) {
                                    asmRegister[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
                                }
                                config.asmRegister = asmRegister;
                            } catch (Exception e) {
                                LOG.warn("Could not set Asm register");
                                e.printStackTrace();
                            }
                        }
                        record = bReader.readLine();
                    }

                } catch (IOException e) {
                    // An IOException while reading ends the constructor early; the finally block
                    // still runs its closes.
                    return;
                }
            } finally {
                // If the first close throws, the second is skipped.
                try {
                    if (reader != null)
                        reader.close();
                    if (bReader != null)
                        bReader.close();
                } catch (IOException e) {

                }
            }
        }
    }

    private byte[] readTestFile(boolean useNativeRead, String fileName) {
        // Locks on this instance, so probes from the same object do not interleave.
        synchronized (this) {
            // Builds the same app-directory path that writeData uses, so each probe reads back the
            // file just written.
            String path = findSdCardDir() + "/" + appDirName + "/" + fileName;
            if (useNativeRead) {
                return loadFile(path, TEST_PATTERN.length);
            } else {
                return readFileBytes(path, TEST_PATTERN.length);
            }
        }
    }

    @Override
    public final byte[] readData(String localFileName) {
        // Unlike writeData, reads come from the LGMSYS directory on the volume.
        String path = findSdCardDir() + "/LGMSYS/" + localFileName;
        // A first read of 22 bytes fetches a header. The value that ByteUtils.readLength decodes
        // at offset 18, plus 20, gives the full size. Example: a decoded value of 100 gives 120,
        // so a 200-byte file is read as 120 bytes and a 90-byte file as 90.
        int initLength = 22;
        long fileLength = new File(path).length();
        byte[] buffer = null;
        if (ReadSettings.useNativeRead) {
            buffer = loadFile(path, initLength);
            long declaredLength = ByteUtils.readLength(buffer, 18) + 20L;
            // Capping at the real file size stops a header from requesting more bytes than exist.
            // When the result is at most 22, the header buffer is returned as it is.
            int length = (int) Math.min(declaredLength, fileLength);
            if (length > initLength) {
                buffer = loadFile(path, length);
            }
        } else {
            buffer = readFileBytes(path, initLength);
            long declaredLength = ByteUtils.readLength(buffer, 18) + 20L;
            int length = (int) Math.min(declaredLength, fileLength);
            if (length > initLength) {
                buffer = readFileBytes(path, length);
            }
        }
        return buffer;
    }

    /**
     * A single read call may return fewer bytes than requested, and any unread tail stays zero.
     * The method returns null only when the file cannot be opened; after a read error the buffer
     * is still returned.
     */
    private static byte[] readFileBytes(String path, int length) {
        byte[] data = new byte[length];
        InputStream input = null;
        try {
            input = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            LOG.warn("Could not read file");
            e.printStackTrace();
            return null;
        }
        try {
            input.read(data, 0, length);
        } catch (IOException e) {
            LOG.warn("Could not read file");
            e.printStackTrace();
        }
        try {
            input.close();
        } catch (IOException e) {
            LOG.warn("Could not close input stream");
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public final void writeData(String localFileName, byte[] data) {
        // Prints the whole payload as hex to standard output before saving. The int returned by
        // saveFile is not checked.
        System.out.println("Write data: " + ByteUtils.toHex(data, true, data.length));
        String path = findSdCardDir() + "/" + appDirName + "/" + localFileName;
        saveFile(path, data);
    }


    @Override
    public final void delay(int ms) {
        // SystemClock.sleep ignores interrupts and always waits the full time.
        SystemClock.sleep(ms);
    }

    /**
     * Three strategies run in turn, and each accepts a candidate only if it is a directory
     * containing LGMSYS.
     */
    private static File findSdCardDir() {
        if (cachedSdCard != null)
            return cachedSdCard;
        /* First try the environment variable */
        String var = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(var)) {
            for (String path : var.split(":")) {
                if (path.endsWith("/")) {
                    path = path.subSequence(0, path.length() - 1).toString();
                }
                File sd = new File(path);
                // test the path for the LGMSYS directory
                if (sd.isDirectory()) {
                    File systemDir = new File(path + "/LGMSYS");
                    if (systemDir.exists()) {
                        LOG.info("1.method found SDcard path " + path);
                        cachedSdCard = sd;
                        return sd;
                    }
                }
            }
        }

        /*
         * Second parse sdcard path from vold.fstab.
         */
        File file = new File("/system/etc/vold.fstab");
        String filePath = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
        } catch (FileNotFoundException e) {
            LOG.warn("Could not read file");
            e.printStackTrace();
        }
        if (fileReader != null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(fileReader);
                try {
                    String s = reader.readLine();
                    while (s != null) {
                        if (s.startsWith("dev_mount")) {
                            String[] lineContent = s.split("\\s");
                            filePath = lineContent[2];

                            // stop at the first mount point other than the primary external storage
                            if (!Environment.getExternalStorageDirectory().getAbsolutePath().equals(filePath)) {
                                break;
                            }
                        }
                        s = reader.readLine();
                    }
                } catch (IOException e) {
                    LOG.warn("Could not read file");
                    e.printStackTrace();
                }
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        LOG.info("Could not close file reader");
                        e.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        LOG.info("Could not close buffered reader");
                        e.printStackTrace();
                    }
                }
            }
        }

        if (filePath != null) {
            if (filePath.endsWith("/")) {
                filePath = filePath.subSequence(0, filePath.length() - 1).toString();
            }
            File sd = new File(filePath);
            // test the path for the LGMSYS directory
            if (sd.isDirectory()) {
                File systemDir = new File(filePath + "/LGMSYS");
                if (systemDir.exists()) {
                    LOG.info("2.method found SDcard path " + filePath);
                    cachedSdCard = sd;
                    return sd;
                }
            }
        }

        /* If still not found then try the StorageInfo class */
        for (String path : StorageInfo.getStoragePaths()) {
            String[] values = path.split("/");
            // Splitting "/" yields an empty array, so such an entry is skipped before
            // values.length - 1 would go negative.
            if (values == null || values.length <= 0) {
                continue;
            }

            String lastVal = values[values.length - 1];
            // checking path /storage/<last path part>
            String testPath = "/storage/" + lastVal;
            File sd = new File(testPath);
            if (sd.isDirectory()) {
                File systemDir = new File(testPath + "/LGMSYS");
                if (systemDir.exists()) {
                    LOG.info("3.method found SDcard path " + testPath);
                    cachedSdCard = sd;
                    return sd;
                }
            }
        }

        // Nothing is cached on failure, so later calls repeat all three searches.
        return null;
    }

    /**
     * Saves content of the data to the specified path
     *
     * @param path     Path to save the content of data
     * @param data     Data to save
     */
    static native int saveFile(String path, byte[] data);

    /**
     * Load content of the file to byte buffer
     *
     * @param path     Path to the file which should be loaded
     * @param dataSize Size of data to read
     */
    static native byte[] loadFile(String path, int dataSize);

}
