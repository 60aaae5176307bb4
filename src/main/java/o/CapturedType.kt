/*
 * Represents a captured type that wraps a type projection and reads its supertypes lazily from an
 * optional provider. refine builds a new instance with a refined projection. When a provider
 * exists, it also builds a new provider that maps this instance's supertypes through the same
 * refiner. Each refined copy points back to the first unrefined instance, and equality and hashing
 * go by that instance.
 */
package o

import kotlin.LazyThreadSafetyMode

class CapturedType(
    val typeProjection: setDragCallback,
    var supertypesProvider: (() -> List<`AppBarLayout$BaseBehavior$BaseDragCallback`>?)? = null,
    private val original: CapturedType? = null,
    private val typeParameter: zzna? = null
) : zzyr {
    // Supertypes are computed at most once, on first access
    private val supertypesList: List<`AppBarLayout$BaseBehavior$BaseDragCallback`>? by lazy(LazyThreadSafetyMode.PUBLICATION) { supertypesProvider?.invoke() }

    /**
     * The public constructor passes no original, so the new instance is its own root for equality.
     */
    constructor(typeProjection: setDragCallback, supertypes: List<`AppBarLayout$BaseBehavior$BaseDragCallback`>) : this(typeProjection, supertypes, null)

    private constructor(typeProjection: setDragCallback, supertypes: List<`AppBarLayout$BaseBehavior$BaseDragCallback`>, original: CapturedType?) : this(
        typeProjection,
        SupertypesLambda(supertypes),
        original
    )

    final override fun valueOf(): setDragCallback {
        return typeProjection
    }

    final override fun I_(): zzkj {
        return typeProjection.HWType().write().I_()
    }

    final override fun J_(): Collection<`AppBarLayout$BaseBehavior$BaseDragCallback`> {
        return supertypesList ?: emptyList()
    }

    final override fun values(): List<zzna> {
        return emptyList<zzna>()
    }

    final override fun ReaderException(): zzll? {
        return null
    }

    final override fun HWType(kotlinTypeRefiner: getLeftAndRightOffset): getScrollRangeForDragFling {
        return refine(kotlinTypeRefiner)
    }

    fun refine(kotlinTypeRefiner: getLeftAndRightOffset): CapturedType {
        val refined = typeProjection.HWType(kotlinTypeRefiner)
        // Without a provider here, the refined copy also has none and reports no supertypes.
        val provider: (() -> List<`AppBarLayout$BaseBehavior$BaseDragCallback`>)? = if (supertypesProvider != null) {
            {
                val iterable = supertypesList ?: emptyList()
                iterable.map { kotlinType -> kotlinType.values(kotlinTypeRefiner) }
            }
        } else null
        // Keeps the root: refining A gives B with original A, and refining B gives C with original
        // A, not B.
        val enabled = original ?: this
        return CapturedType(refined, provider, enabled, typeParameter)
    }

    final override fun read(): Boolean {
        return false
    }

    override fun toString(): String {
        return "CapturedType($typeProjection)"
    }

    // Two captured types are equal when they share the same original
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        val enabled = other as CapturedType
        val enabled1 = original ?: this
        val values1 = enabled.original
        // Compares roots by identity: with A and B as above, both roots are A, so they are equal.
        return if (enabled1 === values1 ?: enabled) true else false
    }

    override fun hashCode(): Int {
        return original?.hashCode() ?: super.hashCode()
    }
}
