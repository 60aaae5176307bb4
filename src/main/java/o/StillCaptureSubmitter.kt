/*
 * Supplies a completer hook that stores a CompleterHandle, pairing source with the given
 * completer, in the registry's handle collection and returns a fixed tag string. An equal handle
 * that is already stored is kept and the new one is not added. The no-argument constructor leaves
 * both fields null, so registry must be set before attachCompleter runs or the non-null assertion
 * throws. The companion also emits a layout node with no content that carries a modifier through a
 * NodeComposer.
 */
package o

class StillCaptureSubmitter : FutureAdapter.CompleterProvider {
    @JvmField
    var source: StillCaptureFlow.CompleterSource? = null

    @JvmField
    var registry: CaptureCallbackSet.CompleterRegistry? = null

    constructor(source: StillCaptureFlow.CompleterSource?, registry: CaptureCallbackSet.CompleterRegistry?) {
        this.source = source
        this.registry = registry
    }

    constructor()

    /**
     * Registers a handle for [completer] unless an equal one is already present and
     * returns the tag describing this operation.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer): Any? {
        val source = this.source
        val registry = this.registry
        val handle = CompleterHandle(source, completer)
        // The equality of CompleterHandle decides what counts as a duplicate, so repeated calls
        // with an equal handle leave the collection unchanged.
        if (!registry!!.handles.contains(handle)) {
            registry.handles.add(handle)
        }
        return "submitStillCapture"
    }

    companion object {
        /**
         * Emits a layout node without content that carries [modifier].
         */
        @JvmStatic
        fun emptyLayout(modifier: UiModifier, composer: NodeComposer) {
            composer.startGroup(-72882467)
            val policy: LayoutPolicy = EmptyLayoutPolicy
            composer.startGroup(544976794)
            val keyHash = composer.compositeKeyHash()
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val locals = composer.currentLocals()
            val factory = UiNode.nodeFactory()
            composer.startGroup(1405779621)
            if (composer.applier() !is NodeApplier) {
                error("Invalid applier")
            }
            composer.startNode()
            // Creates a new node on first composition and reuses the existing one on
            // recomposition.
            if (composer.isInserting()) {
                composer.createNode { factory() }
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, policy, UiNode.policySetter())
            NodeUpdater.set(composer, locals, UiNode.localsSetter())
            NodeUpdater.set(composer, materialized, UiNode.modifierSetter())
            val keyHashSetter = UiNode.keyHashSetter()
            // The key hash is pushed to the node only when inserting or when it differs from the
            // remembered value, which avoids redundant updates.
            if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, keyHashSetter)
            }
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            composer.endGroup()
        }
    }
}
