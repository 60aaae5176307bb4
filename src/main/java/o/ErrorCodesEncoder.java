/*
 * Singleton encoder that passes each value to ValueEncoding.handle. The second argument must be an
 * EncodingContext, or the cast throws ClassCastException before any encoding happens.
 */
package o;

final class ErrorCodesEncoder implements access$getDEFAULT_ERROR_CODES$cp {
    private static final ErrorCodesEncoder INSTANCE = new ErrorCodesEncoder();

    private ErrorCodesEncoder() {
    }

    public static access$getDEFAULT_ERROR_CODES$cp getInstance() {
        return INSTANCE;
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        EncodingContext context = (EncodingContext) obj2;
        ValueEncoding.handle(obj);
    }
}
