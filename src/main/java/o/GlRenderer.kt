package o

/**
 * A GL renderer's surface registry: the surfaces registered with it (each under [KEY]) and the
 * GL thread they may only be registered from.
 */
class GlRenderer(val glThread: Thread) {
    val surfaces: MutableMap<Any, Any> = HashMap()

    var enabled: Boolean = false
        private set

    fun enable(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        /** The value a registered surface is kept under. */
        @JvmField
        val KEY: Any = Any()
    }
}

/** A request to render into surfaces: its key, its renderer and the surface each factory made for it. */
class RenderRequest(val key: Any, val renderer: GlRenderer) {
    val surfaces: MutableMap<SurfaceFactory, Any> = HashMap()
}

/** Makes the output surface for a render request's key. */
interface SurfaceFactory {
    fun createSurface(key: Any, callback: SurfaceCallback): Any
}

/** Tells a render request that the surface a factory made for it changed. */
class SurfaceCallback(val renderRequest: RenderRequest, val surfaceFactory: SurfaceFactory)
