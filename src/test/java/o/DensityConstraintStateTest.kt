package o

import androidx.compose.ui.unit.Density
import org.junit.Assert.assertTrue
import org.junit.Test

/** The constraint solver state that converts Dp through a density and tracks helper widgets. */
class DensityConstraintStateTest {

    @Test
    fun widgetOfAnAddedHelperIdIsAHelper() {
        val state = DensityConstraintState(Density(1f))
        val widget = state.constraints("helper").constraintWidget
        state.addHelperElement("helper")
        assertTrue(state.isHelperWidget(widget))
    }
}
