package o

/**
 * Annotation list implemented via non-trivial storage that is converted to a list by demand
 */
open class AnnotationList(
    storage: LazyStorage,
    compute: Function0<List<ScopeHolder>>
) : AnnotationSet {

    /**
     * compute runs through the storage's delegate when the list is first read, not at
     * construction.
     */
    private val annotations: List<ScopeHolder> by storage.createLazyValue(compute)

    /**
     * Both lookups are final and use the interface defaults over this iterator.
     */
    final override fun findAnnotation(fqName: QualifiedName): ScopeHolder? =
        super.findAnnotation(fqName)

    final override fun hasAnnotation(fqName: QualifiedName): Boolean =
        super.hasAnnotation(fqName)

    override fun isEmpty(): Boolean = annotations.isEmpty()

    override fun iterator(): Iterator<ScopeHolder> = annotations.iterator()
}
