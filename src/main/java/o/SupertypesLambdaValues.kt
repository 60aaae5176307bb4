/*
 * Public counterpart of SupertypesLambda: each invoke returns the exact list passed to the
 * constructor.
 */
package o

import kotlin.reflect.jvm.internal.impl.types.KotlinType

class SupertypesLambdaValues(private val supertypes: List<KotlinType>) : () -> List<KotlinType> {
    final override fun invoke(): List<KotlinType> {
        return this.supertypes
    }
}
