/*
 * Declares a lookup scope that lists classifier, variable and function names, with lookups by name
 * and location.
 */
package o

interface MemberScope : LookupScope {

    fun classifierNames(): Set<Name>

    fun variables(name: Name, location: Location2): Collection<Symbol>

    fun variableNames(): Set<Name>

    fun functionNames(): Set<Name>

    override fun functions(name: Name, location: Location2): Collection<Declaration>

    companion object {
        // Accepts every name, so nothing is filtered out.
        val allNameFilter: (Name) -> Boolean = { true }
    }

    class IntHolder {
        @JvmField
        var value: Int? = null
    }

    /**
     * Reports empty name sets, and its lookups come from BaseMemberScope.
     */
    object Empty : BaseMemberScope() {

        override fun classifierNames(): Set<Name> = emptySet()

        override fun variableNames(): Set<Name> = emptySet()

        override fun functionNames(): Set<Name> = emptySet()
    }
}
