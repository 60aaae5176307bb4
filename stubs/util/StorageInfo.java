/*
 * Stand-in for the Logomotion microSD SDK's storage lookup (package util of that SDK, served by no
 * registry): the mount points that may hold a removable card. Here there is no removable storage.
 */
package util;

import java.util.Collections;
import java.util.List;

public final class StorageInfo {
    private StorageInfo() {
    }

    public static List<String> getStoragePaths() {
        return Collections.emptyList();
    }
}
