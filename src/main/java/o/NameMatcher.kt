/*
 * Selects function descriptors by one criterion: an exact Name, a Regex, or a collection of Names.
 * It pairs that criterion with an array of Check steps and a transform returning an optional
 * String. The primary constructor is private, and each secondary constructor sets exactly one of
 * name, regex and names, leaving the other two null.
 */
package o

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor as Subject
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.util.Check as Step

class NameMatcher private constructor(
    val name: Name?,
    val regex: Regex?,
    val names: Collection<Name>?,
    val transform: (Subject) -> String?,
    val steps: Array<Step>,
) {
    constructor(name: Name, steps: Array<Step>) : this(name, steps, NullSubjectCheck2)

    /**
     * The steps array is copied, so later writes to the caller's array do not change this matcher.
     */
    constructor(name: Name, steps: Array<Step>, transform: (Subject) -> String?) : this(
        name = name,
        regex = null,
        names = null,
        transform = transform,
        steps = steps.copyOf()
    )

    /**
     * With no transform given, NullSubjectCheck5 is used, which returns null for every subject.
     */
    constructor(regex: Regex, steps: Array<Step>) : this(regex, steps, NullSubjectCheck5)

    private constructor(regex: Regex, steps: Array<Step>, transform: (Subject) -> String?) : this(
        name = null,
        regex = regex,
        names = null,
        transform = transform,
        steps = steps.copyOf()
    )

    constructor(names: Collection<Name>, steps: Array<Step>) : this(names, steps, NullSubjectCheck)

    constructor(names: Collection<Name>, steps: Array<Step>, transform: (Subject) -> String?) : this(
        name = null,
        regex = null,
        names = names,
        transform = transform,
        steps = steps.copyOf()
    )
}
