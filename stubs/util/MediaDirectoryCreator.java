/*
 * Stand-in for the Logomotion microSD SDK's directory workaround (package util of that SDK, served by no
 * registry): creates a directory on shared storage when File.mkdirs() is refused.
 */
package util;

import android.content.Context;

import java.io.File;

public class MediaDirectoryCreator {
    private final File directory;

    public MediaDirectoryCreator(Context context, File directory) {
        this.directory = directory;
    }

    public boolean create() {
        return directory.isDirectory() || directory.mkdirs();
    }
}
