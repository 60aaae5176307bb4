/*
 * A module descriptor for error entities, named from the error module's debug text. It has no
 * dependencies, packages or capabilities, returns null to visitors, and takes its module
 * capabilities lazily from ErrorModuleHolder's default module.
 */
package o

import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity

internal object EmptyModuleDescriptor : ViewCallbacks {
    private val moduleName: Name = Name.identifier(ErrorEntity.ERROR_MODULE.debugText)
    private val dependencies = emptyList<ViewCallbacks>()

    /**
     * Lazy, so the default module is resolved only on the first capabilities access.
     */
    private val lazyDefault = lazy {
        ErrorModuleHolder.defaultModule().value
    }

    override val capabilities: ModuleCapabilities
        get() = lazyDefault.value

    override fun getName() = moduleName
    override fun <R, D> accept(visitor: Visitor<R, D>, data: D): R? = null
    override fun getContainingDeclaration(): Candidate? = null
    override fun isFriend(targetModule: ViewCallbacks) = false
    override fun dependencies() = dependencies

    override fun getPackage(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> = listOf()

    override val builtIns: Annotations
        get() = Annotations.getInstance()

    /**
     * Always throws, so callers must never ask this module for a package view.
     */
    override fun getPackageView(fqName: FqName) = throw IllegalStateException("Should not be called!")
    override fun <T> getCapability(capability: Capability<T>) = null
    override fun asModule() = this
}
