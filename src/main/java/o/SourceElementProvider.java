/*
 * Source element contract with a NO_SOURCE placeholder whose containing file is
 * NoSourceFile.NO_SOURCE_FILE and whose toString is NO_SOURCE.
 */
package o;

public interface SourceElementProvider {
    public static final SourceElementProvider NO_SOURCE = new SourceElementProvider() {
        @Override
        public final NoSourceFile getContainingFile() {
            NoSourceFile noSourceFile = NoSourceFile.NO_SOURCE_FILE;
            // Keeps the non-null return promise by throwing IllegalStateException rather than
            // returning null.
            if (noSourceFile == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "kotlin/reflect/jvm/internal/impl/descriptors/SourceElement$1", "getContainingFile"));
            }
            return noSourceFile;
        }

        public final String toString() {
            return "NO_SOURCE";
        }
    };

    NoSourceFile getContainingFile();
}
