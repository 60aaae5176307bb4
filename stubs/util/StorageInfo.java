/*
 * Stand-in for the Logomotion microSD SDK's storage lister (package util as the SDK's LGMAndroidPlatform imports
 * it; served by no registry): the mount points of the device's storage volumes, read from /proc/mounts (volumes
 * mounted under /storage or /mnt, or with a file system used for SD cards).
 */
package util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StorageInfo {

    private static final List<String> CARD_FILE_SYSTEMS = Arrays.asList("vfat", "exfat", "sdcardfs", "fuse", "esdfs");

    private StorageInfo() {
    }

    public static List<String> getStoragePaths() {
        List<String> paths = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\\s+");
                if (fields.length < 3) {
                    continue;
                }
                String mountPoint = fields[1];
                boolean storageDir = mountPoint.startsWith("/storage/") || mountPoint.startsWith("/mnt/");
                if ((storageDir || CARD_FILE_SYSTEMS.contains(fields[2])) && !paths.contains(mountPoint)) {
                    paths.add(mountPoint);
                }
            }
        } catch (IOException e) {
            // No mount table to read: no volumes known.
        }
        return paths;
    }
}
