package o;

/**
 * Self-typed so that registerEncoder returns the concrete registry, which allows calls to be
 * chained.
 */
public interface EncoderRegistry<T extends EncoderRegistry<T>> {
    <U> T registerEncoder(Class<U> cls, TypeEncoder<? super U> encoder);
}
