/*
 * Declares name-and-location lookups for classifiers, variables and descriptors, plus recording of
 * a lookup. Descriptor queries made without filters use KindFilter.DEFAULT and Content's default
 * name filter.
 */
package o

interface MemberScopeProvider {
    /**
     * Keeps a fixed owner, with orientation and modifier null until assigned.
     */
    class Holder(@JvmField val owner: HolderOwner) {
        @JvmField
        var orientation: Orientation? = null

        @JvmField
        var modifier: ModifierState? = null
    }

    fun getContributedClassifier(name: Name2, location: Location2): Match2

    fun getContributedVariables(name: Name2, location: Location2): Collection<Subject>

    fun getContributedDescriptors(
        kindFilter: KindFilter = KindFilter.DEFAULT,
        nameFilter: Function1<Name2, Boolean> = Content.defaultNameFilter()
    ): Collection<Candidate>

    fun recordLookup(name: Name2, location: Location2)
}
