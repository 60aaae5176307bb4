package internal;
import java.util.Map;

public final class EncodedLookupTable implements Config {
    private static byte[] table;
    public static final int limit;
    private static final Map<String, Integer> index;

    // Loads the packed table bytes, then builds the lookup index.
    static {
        try {
            byte[] bArr = new byte[3670];
            System.arraycopy(""
                            .getBytes("ISO-8859-1"), 0,
                    bArr, 0, 3670);
            table = bArr;

            limit = 130;
            index = buildIndex();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // The table's data was blanked and nothing here decodes it, so the index stays empty.
    private static Map<String, Integer> buildIndex() {
        return java.util.Collections.emptyMap();
    }

    private static RuntimeException rethrowUnchecked(Throwable thrown) {
        if (thrown instanceof Error) {
            throw (Error) thrown;
        }
        return thrown instanceof RuntimeException ? (RuntimeException) thrown : new RuntimeException(thrown);
    }
}
