/*
 * Stand-in for the Logomotion microSD SDK's directory creator (package util as the SDK's LGMAndroidPlatform
 * imports it; served by no registry): the "MediaFile workaround" for a directory on a card the app may not write
 * to directly: it has the media provider create a file in the directory (which creates the directory), then
 * removes that file's entry. create() answers whether the directory exists afterwards.
 */
package util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class MediaDirectoryCreator {

    private final Context context;
    private final File directory;

    public MediaDirectoryCreator(Context context, File directory) {
        this.context = context;
        this.directory = directory;
    }

    public boolean create() {
        if (directory.isDirectory()) {
            return true;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, new File(directory, "temp.jpg").getAbsolutePath());
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        if (uri != null) {
            resolver.delete(uri, null, null);
        }
        return directory.isDirectory();
    }
}
