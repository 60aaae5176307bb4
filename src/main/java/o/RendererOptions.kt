/*
 * Declares the settings a descriptor renderer accepts, mostly as setters, with a few getters for
 * reading current values back. The nested BoundsState computes an index window around a list's
 * visible items, widened by a fixed offset on each side. It reads the current layout on every call
 * rather than caching it.
 */
package o

import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat

interface RendererOptions {

    /** Item bounds of [source], widened by [offset] items beyond the visible ones. */
    class BoundsState(
        private val source: ListState,
        private val offset: Int
    ) : ItemBounds.State {

        /**
         * Subtracts the offset from the first visible index and clamps at zero, e.g. first visible
         * 2 with offset 5 gives max(0, -3) = 0.
         */
        override fun firstIndex(): Int =
            max(
                a = 0,
                b = source.sizeState.position.firstVisibleIndex() - offset
            )

        /**
         * lastIndex needs at least one visible item, so this check should come first.
         */
        override fun hasVisibleItems(): Boolean =
            source.inner
                .current()
                .visibleItems()
                .isNotEmpty()

        override fun itemCount(): Int =
            source.inner
                .current()
                .totalItemCount()

        /**
         * Adds the offset to the last visible index and caps at the last valid index. For example,
         * 20 items with last visible 17 and offset 5 give min(19, 22) = 19. last() throws when no
         * item is visible.
         */
        override fun lastIndex(): Int =
            min(
                a = source.inner
                    .current()
                    .totalItemCount() - 1,
                b = source.inner
                    .current()
                    .visibleItems()
                    .last()
                    .index() + offset
            )

        override fun remeasure() {
            // With no writer attached, nothing is requested.
            source.writer?.requestRemeasure()
        }
    }

    fun setDebugMode(
        enabled: Boolean
    )

    fun setParameterNameRendering(
        parameterNameRenderingPolicy: ParameterNameRenderingPolicy
    )

    fun setReceiverAfterName(
        enabled: Boolean
    )

    fun setWithDefinedIn(
        enabled: Boolean
    )

    fun setModifiers(
        modifiers: Set<DescriptorRendererModifier>
    )

    fun setAnnotationsEnabled(
        enabled: Boolean
    )

    fun isVerbose(): Boolean

    fun getExcludedTypes(): Set<TypeRef>

    fun setAnnotationArgumentsPolicy(
        annotationArgumentsRenderingPolicy: AnnotationArgumentsRenderingPolicy
    )

    fun setRenderCompanionObject(
        enabled: Boolean
    )

    fun setEscapeKeywords(
        enabled: Boolean
    )

    fun getAnnotationArgumentsPolicy(): AnnotationArgumentsRenderingPolicy

    /**
     * OptionsConfigurer reads the set through getExcludedTypes and writes the extended set back
     * here.
     */
    fun setExcludedTypes(
        types: Set<TypeRef>
    )

    fun setNormalizeNames(
        enabled: Boolean
    )

    fun setRenderingFormat(
        renderingFormat: RenderingFormat
    )

    fun setTransformer(
        transformer: RenderTransformer
    )

    fun setIncludeDefaults(
        enabled: Boolean
    )

    fun isPrintPackage(): Boolean
}
