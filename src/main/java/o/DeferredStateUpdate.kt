/*
 * Holds two unrelated pieces: a Runnable that writes a resuming flag onto a camera handle and may
 * open the camera, and a static image emitter for the UI composer. The emitter resolves defaulted
 * arguments from a bit mask and caches an optional semantics block in the composer. It then stacks
 * a graphics layer and a painter on the modifier and emits one layout node measured by
 * StartForegroundHelper. Every start call on the composer is matched by an end call in reverse
 * order, and the emitter registers itself for restart when the composer returns a scope.
 */
package o

/**
 * Stores [enabled] as the camera's resuming mode and, when it is switched on while the camera
 * waits to be opened, tries to open it.
 */
class DeferredStateUpdate(
    @JvmField var target: CameraHandle,
    @JvmField var enabled: Boolean
) : Runnable {
    override fun run() {
        val camera = target
        camera.activeResuming = enabled
        // The camera opens only when the flag is true and the state is PENDING_OPEN; setting the
        // flag to false only records it, and any other state leaves the camera untouched.
        if (enabled && camera.state == CameraHandle.State.PENDING_OPEN) {
            camera.tryOpen(false)
        }
    }

    companion object {

        /**
         * Emits a layout node that draws [painter]. Bit 4, 8, 0x10, 0x20 and 0x40 of [defaults] select the
         * default modifier, alignment, content scale, alpha and color filter.
         */
        @JvmStatic
        fun image(
            painter: ImagePainter,
            contentDescription: String?,
            modifier: UiModifier?,
            alignment: BoxAlignment?,
            contentScale: ScaleMode?,
            alpha: Float,
            colorFilter: TintFilter?,
            parentComposer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.startRestartGroup(1142754848)
            // Each default bit overrides its own argument. For example, defaults = 0x14 (4 | 0x10)
            // gives an empty modifier and fit scale, while alignment, alpha and filter come from
            // the caller.
            val actualModifier = if ((defaults and 4) != 0) UiModifier.EMPTY else modifier
            val actualAlignment = if ((defaults and 8) != 0) BoxAlignment.Defaults.center() else alignment
            val actualScale = if ((defaults and 0x10) != 0) ScaleMode.Defaults.fit() else contentScale
            val actualAlpha = if ((defaults and 0x20) != 0) 1.0f else alpha
            val actualFilter = if ((defaults and 0x40) != 0) null else colorFilter

            val semantics: UiModifier
            // The semantics block is remembered in the composer and rebuilt only when the
            // description changes or nothing is stored yet, so recompositions with the same text
            // reuse one instance.
            if (contentDescription != null) {
                val base = UiModifier.EMPTY
                composer.startReplaceableGroup(-175855396)
                val descriptionChanged = composer.changed(contentDescription)
                var block = composer.rememberedValue()
                if (descriptionChanged || block === UiComposer.Defaults.empty()) {
                    // Describes the node as an image with the given content description.
                    block = object : Fn1 {
                        override fun invoke(p1: Any?): Any? {
                            val scope = p1 as SemanticsScope
                            SemanticsProps.contentDescription(scope, contentDescription)
                            SemanticsProps.role(scope, NodeRole.image())
                            return Unit
                        }
                    }
                    composer.updateRememberedValue(block)
                }
                composer.endReplaceableGroup()
                semantics = SemanticsModifiers.semantics(base, block as Fn1)
            } else {
                semantics = UiModifier.EMPTY
            }

            // Wraps the caller's modifier, then semantics, then a graphics layer, then the painter
            // draw. The modifier must be non-null unless bit 4 of defaults is set, or the !!
            // throws.
            val layered = DrawModifiers.paint(
                DrawModifiers.graphicsLayer(
                    actualModifier!!.then(semantics),
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, true, null, 0L, 0L, 0, 126975
                ),
                painter, false, actualAlignment, actualScale, actualAlpha, actualFilter, 2
            )
            val policy: LayoutPolicy = StartForegroundHelper
            composer.startReplaceableGroup(544976794)
            val keyHash = composer.compositeKeyHash()
            val materialized = ModifierMaterializer.materialize(composer, layered)
            val locals = composer.localMap()
            val factory = UiNode.Defaults.nodeFactory()
            composer.startReplaceableGroup(1405779621)
            // Fails before any node is started when the composer's applier is not a NodeApplier.
            if (composer.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // Creates a node on first insertion; otherwise it reuses the current node, and only
            // the setters below update it.
            if (composer.isInserting()) {
                composer.createNode(object : Fn0 {
                    override fun invoke(): Any? {
                        return factory.invoke()
                    }
                })
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, policy, UiNode.Defaults.setMeasurePolicy())
            NodeUpdater.set(composer, locals, UiNode.Defaults.setLocals())
            NodeUpdater.set(composer, materialized, UiNode.Defaults.setModifier())
            val setKeyHash = UiNode.Defaults.setKeyHash()
            // The key hash is stored and applied only when inserting or when it differs from the
            // remembered value, so an unchanged hash is not set again on recomposition.
            if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // A restart block is registered only when the composer returns a scope. It re-calls
            // image with the already resolved values and the same defaults mask, so the defaulted
            // arguments resolve to the same values again.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Recomposes with the same arguments, marking the call as forced.
                scope.updateScope(object : Fn2 {
                    override fun invoke(p1: Any?, p2: Any?): Any? {
                        // Bit 0 of the changed flags is forced on, and the remaining bits are
                        // regrouped by the two masks before the recursive call.
                        val flags = changed or 1
                        val low = 0x12492492 and flags
                        val high = 0x24924924 and flags
                        image(
                            painter, contentDescription, actualModifier, actualAlignment, actualScale,
                            actualAlpha, actualFilter, p1 as UiComposer,
                            (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high),
                            defaults
                        )
                        return Unit
                    }
                })
            }
        }
    }
}
