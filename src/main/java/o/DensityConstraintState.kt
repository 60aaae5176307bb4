/*
 * Extends the constraint layout State so Dp dimensions become pixels through the given density,
 * and tracks which widgets belong to helpers. addHelperElement collects helper ids. isHelperWidget
 * turns those ids into widgets only when needed, and it keeps that result until a later add or
 * reset marks it stale. reset clears each referenced widget and the references map, then puts the
 * parent back before the base reset runs.
 */
package o

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.core.state.State
import androidx.constraintlayout.core.widgets.ConstraintWidget

class DensityConstraintState(
    private val density: Density,
) : State() {

    lateinit var layoutDirection: LayoutDirection

    internal var poolBitSet: Constraints = Constraints(0, Int.MAX_VALUE, 0, Int.MAX_VALUE)

    private val helperElementIds: MutableList<Any> = mutableListOf()

    private var isConstraintsDirty = true

    private val referencedHelperHandles: MutableSet<ConstraintWidget> = mutableSetOf()

    override fun convertDimension(id: Any?): Int {
        return when (id) {
            is Dp -> {
                val dp = id
                // Rounds to whole pixels, so 10.dp at density 2 gives 20.
                with(density) { dp.roundToPx() }
            }
            else -> super.convertDimension(id)
        }
    }

    override fun reset() {
        mReferences.forEach {
            it.value?.getConstraintWidget()?.reset()
        }
        mReferences.clear()
        // Puts the parent back right after clearing so later lookups of State.PARENT still
        // resolve.
        mReferences[State.PARENT] = mParent
        helperElementIds.clear()
        isConstraintsDirty = true
        super.reset()
    }

    // Marks the widget behind id as a helper; the set isHelperWidget reads is rebuilt on next use.
    fun addHelperElement(id: Any) {
        helperElementIds.add(id)
        isConstraintsDirty = true
    }

    // Rebuilds the set of widgets behind the helper ids only when it is out of date.
    fun isHelperWidget(widget: ConstraintWidget): Boolean {
        if (isConstraintsDirty) {
            referencedHelperHandles.clear()
            helperElementIds.forEach {
                // Ids with no reference, or whose reference has no widget, are skipped.
                mReferences[it]?.getConstraintWidget()?.let(referencedHelperHandles::add)
            }
            isConstraintsDirty = false
        }
        return widget in referencedHelperHandles
    }
}
