/*
 * Emits a subcompose layout node into the composition and keeps it in step with a
 * SubcomposeStateHolder. Each call resolves the modifier, captures a composition context and the
 * current composition locals, then creates or reuses a LayoutNode. It pushes the state, context,
 * measure policy, locals, modifier and key hash into that node through setters. Unless the
 * composer is skipping, a side effect then compares the subcomposition count with the root's child
 * count and flags subcompositions for recomposition when they differ. A restart scope re-runs the
 * function with the same arguments when this group must recompose.
 */
@file:JvmName("SubcomposeLayoutHost")

package o

import androidx.compose.ui.node.LayoutNode

// the slot id used for reusable nodes
val ReusedSlotId: SlotId = object : SlotId {
    // Gives the anonymous object a readable name in logs and the debugger.
    override fun toString(): String = "ReusedSlotId"
}

fun subcomposeLayout(
    state: SubcomposeStateHolder,
    modifier: UiModifier,
    measurePolicy: (SubcomposeScope, ConstraintValues) -> MeasureOutcome,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    // Each start call here is closed by a matching end call later in this function, in reverse
    // order; the integer keys identify the groups.
    val restartComposer = composer.startRestartGroup(-511989831)
    // bit 1 of defaults: the modifier was not given
    val resolvedModifier = if ((defaults and 2) != 0) UiModifier else modifier
    val compositeKeyHash = restartComposer.compoundKeyHash()
    restartComposer.startReplaceableGroup(-1165786124)
    val compositionContext = restartComposer.buildContext()
    restartComposer.endReplaceableGroup()
    val materialized = ModifierMaterializer.materialize(restartComposer, resolvedModifier)
    val localMap = restartComposer.currentCompositionLocalMap()
    val factory = LayoutNode.IconCompatParcelizer()
    restartComposer.startReplaceableGroup(1405779621)
    // The node setters below need a NodeApplier; any other applier fails with
    // IllegalStateException.
    if (restartComposer.applier() !is NodeApplier) {
        error("Invalid applier")
    }
    restartComposer.startReusableNode()
    // Inserting means the node is new at this position, so it is built by the factory; otherwise
    // the existing node is reused.
    if (restartComposer.inserting()) {
        restartComposer.createNode { factory() }
    } else {
        restartComposer.useNode()
    }
    NodeUpdater.set(restartComposer, state, state.setRoot)
    NodeUpdater.set(restartComposer, compositionContext, state.setCompositionContext)
    NodeUpdater.set(restartComposer, measurePolicy, state.setMeasurePolicy)
    NodeUpdater.set(restartComposer, localMap, UiNodeSetters.setResolvedCompositionLocals())
    NodeUpdater.set(restartComposer, materialized, UiNodeSetters.setModifier())
    val setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash()
    // the key hash is only pushed to the node when it is new or has changed
    if (restartComposer.inserting() || restartComposer.rememberedValue() != compositeKeyHash) {
        restartComposer.updateRememberedValue(compositeKeyHash)
        restartComposer.applyToNode(compositeKeyHash, setCompositeKeyHash)
    }
    restartComposer.endNode()
    restartComposer.endReplaceableGroup()
    if (!restartComposer.skipping()) {
        SideEffects.schedule({
            // Throws IllegalArgumentException with this message if the state holder has no
            // subcompositions state attached.
            val subcompositions = requireNotNull(state.subcompositionsState) {
                "SubcomposeLayoutState is not attached to SubcomposeLayout"
            }
            val vector = subcompositions.root.HWType_3.ReaderException
            // The list view is created on first use and cached on the vector, so later runs reuse
            // it.
            var children = vector.listView
            if (children == null) {
                children = ItemVector.ListView(vector)
                vector.listView = children
            }
            val size = children.size
            // the child count no longer matches: recompose every subcomposition
            if (subcompositions.currentIndex != size) {
                for ((_, nodeState) in subcompositions.nodeToNodeState) {
                    nodeState.needsRecompose = true
                }
                if (!subcompositions.root.`$r8$lambda$4IRRzyoWeWaykEOcgWGjbNoGAkw`.`ActivityViewModelLazyKt$viewModels$4`) {
                    LayoutNode.ReaderException(subcompositions.root, false, false, 3)
                }
            }
        }, restartComposer)
    }
    // When endRestartGroup returns a scope, this lambda lets the function run again with the same
    // state, resolved modifier, policy and defaults.
    restartComposer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
        // force the "changed" bit and mirror the upper flag bits into the lower ones
        val flags = changed or 1
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        // For example, changed = 4 gives flags 5 and passes 3: bit 2 moves down to bit 1 and bit 0
        // stays set. For changed = 6 it passes 7, because a set bit 1 keeps the bit above it.
        subcomposeLayout(
            state,
            resolvedModifier,
            measurePolicy,
            nextComposer,
            (flags and 0xc9249249.toInt()) or (highBits shr 1) or lowBits or ((lowBits shl 1) and highBits),
            defaults
        )
    }
}
