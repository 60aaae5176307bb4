/*
 * Reads the application locales that the AppCompat locale record file stores in app-private
 * storage. It holds a static lock so that callers do not read or delete the file at the same time.
 * It returns the application_locales attribute of the first locales element. It returns "" when
 * the file is missing, unreadable or has no such element, and deletes the file when the result is
 * empty.
 */
package o;

import android.content.Context;
import android.util.Xml;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class addFocusables {
    private static final Object lock = new Object();

    public static String readAppLocales(Context context) {
        InputStream fis;
        String str = "";

        synchronized (lock) {
            try {
                fis = context.openFileInput(
                        "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException ignored) {
                // A missing record file means no locales were saved, so the empty default is
                // returned without touching the file.
                return str;
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(fis, "UTF-8");
                // This is the depth before the first event, so an end tag back at that depth ends
                // the document's top level.
                int depth = parser.getDepth();
                while (true) {
                    int next = parser.next();
                    // The constants are XmlPullParser's END_DOCUMENT (1), END_TAG (3) and TEXT
                    // (4); the loop stops at the end of the document or on closing back to the
                    // starting depth.
                    if (next == 1 || (next == 3
                            && parser.getDepth() <= depth)) {
                        break;
                    }
                    if (next != 3 && next != 4
                            && parser.getName()
                                    .equals("locales")) {
                        str = parser.getAttributeValue(null,
                                "application_locales");
                        break;
                    }
                }
            } catch (XmlPullParserException | IOException ignored) {
                // An unreadable record is treated as empty
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Deletes an empty or unparseable record so that later calls take the missing-file
            // path.
            if (str.isEmpty()) {
                context.deleteFile(
                        "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
        return str;
    }
}
