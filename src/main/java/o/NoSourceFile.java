/*
 * Source-file contract with a shared NO_SOURCE_FILE instance whose getName always returns null.
 */
package o;

public interface NoSourceFile {
    String getName();

    public static final NoSourceFile NO_SOURCE_FILE = new NoSourceFile() {
        @Override
        public final String getName() {
            return null;
        }
    };
}
