/*
 * Turns a set of input-class primitives into one output-class object.
 */
package o;

import com.google.crypto.tink.internal.PrimitiveSet;

public interface EphemeralEncryptor<B, P> {
    Class<B> getInputClass();

    P create(PrimitiveSet<B> primitives);

    Class<P> getOutputClass();
}
