package core;

/** File-name helpers of the profile screens. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The text after the last '.' of name ("photo.JPG" gives "JPG"), or "" when it has none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
