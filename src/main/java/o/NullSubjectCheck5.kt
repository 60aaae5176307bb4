/*
 * Returns null for any Annotated subject and is NameMatcher's default transform for the regex
 * constructor.
 */
package o

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated

internal object NullSubjectCheck5 : (Annotated) -> String? {
    override fun invoke(subject: Annotated): String? = null
}
