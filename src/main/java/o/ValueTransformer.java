/*
 * Produces a declaration descriptor of type T by applying a TypeSubstitutor.
 */
package o;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorNonRoot;

public interface ValueTransformer<T extends DeclarationDescriptorNonRoot> {
    T transform(TypeSubstitutor substitutor);
}
