package o;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * Self-typed so that registerEncoder returns the concrete registry, which allows calls to be
 * chained.
 */
public interface EncoderRegistry<T extends EncoderRegistry<T>> {
    <U> T registerEncoder(Class<U> cls, ObjectEncoder<? super U> encoder);
}
