/*
 * Function object whose every invoke returns the very list given to the constructor, uncopied.
 */
package o

import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal class SupertypesLambda(private val supertypes: List<KotlinType>) : () -> List<KotlinType> {
    override fun invoke(): List<KotlinType> {
        return this.supertypes
    }
}
