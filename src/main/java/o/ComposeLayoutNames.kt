/*
 * Compose layout, modifier, resource and text members, and the pieces of constraintlayout-compose's
 * inline ConstraintLayout (measurer, scope, measure policy) under the renamed names the SDKs' scan
 * screens call, each handing the call on to the library (constraintlayout-compose 1.1.1, whose
 * Measurer takes the density the older inline code did not hand it).
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.State

typealias recycleViewsFromStart = ConstraintLayoutScope
typealias startForegroundService = MeasurePolicy

fun ConstraintLayoutScope.HWType() = reset()
fun ConstraintLayoutScope.ReaderException(): ConstrainedLayoutReference = createRef()

/** The density the layout is measured with, handed in once the composition knows it. */
class ComposeDensityHolder : Density {
    var current: Density = Density(1f)
    override val density: Float get() = current.density
    override val fontScale: Float get() = current.fontScale
}

/** rememberConstraintLayoutMeasurePolicy: the measure policy and the helpers-changed callback. */
object updateAnchorFromChildren {
    @JvmStatic fun RemoteActionCompatParcelizer(scope: ConstraintLayoutScope, remeasureRequester: MutableState<Boolean>,
            measurer: computeHorizontalScrollOffset, composer: Composer): Pair<MeasurePolicy, () -> Unit> {
        measurer.holder.current = composer.consume(LocalDensity)
        val constraintSet = composer.cache(false) {
            object : ConstraintSet {
                override fun applyTo(state: State, measurables: List<Measurable>) {
                    computeHorizontalScrollOffset.buildMapping(state, measurables)
                    scope.applyTo(state)
                }
            }
        }
        return composer.cache(false) {
            val policy = MeasurePolicy { measurables, constraints ->
                val packedConstraints = constraints.javaClass.getMethod("unbox-impl").invoke(constraints) as Long
                val size = measurer.measure(packedConstraints, layoutDirection, constraintSet, measurables, 257)
                remeasureRequester.value
                layout((size shr 32).toInt(), size.toInt()) { measurer.place(this, measurables) }
            }
            policy to { remeasureRequester.value = !remeasureRequester.value }
        }
    }
}

/** A semantics block that tags the node with its fixed test id. */
class `prepareDialog$ReaderException`(private val tag: String) : zzeb<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = tag
    }
}

/** Modifier.semantics(properties). */
object getNextTransition {
    @JvmStatic fun HWType(modifier: Modifier, properties: (SemanticsPropertyReceiver) -> Unit): Modifier =
        modifier.semantics(properties = properties)
}

/** Size modifiers. */
object setScaleType {
    @JvmStatic fun ReaderException(modifier: Modifier): Modifier = modifier.fillMaxSize()
    @JvmStatic fun ReaderException(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)
    @JvmStatic fun HWType(modifier: Modifier): Modifier = modifier.fillMaxWidth()
    @JvmStatic fun valueOf(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
    @JvmStatic fun RemoteActionCompatParcelizer(modifier: Modifier): Modifier = modifier.wrapContentSize()
    /** Modifier.defaultMinSize(minWidth, minHeight); bit 0 of defaults leaves the width unspecified. */
    @JvmStatic fun valueOf(modifier: Modifier, minWidth: Float, minHeight: androidx.compose.ui.unit.Dp, defaults: Int): Modifier =
        modifier.defaultMinSize(if (defaults and 1 != 0) androidx.compose.ui.unit.Dp.Unspecified else androidx.compose.ui.unit.Dp(minWidth), minHeight)
}

/** Modifier.padding(horizontal, vertical). */
object onResume {
    /** Modifier.padding(start, top, end, bottom); bits 0-3 of defaults leave a side at 0. */
    @JvmStatic fun HWType(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            androidx.compose.ui.unit.Dp(if (defaults and 1 != 0) 0f else start), androidx.compose.ui.unit.Dp(if (defaults and 2 != 0) 0f else top),
            androidx.compose.ui.unit.Dp(if (defaults and 4 != 0) 0f else end), androidx.compose.ui.unit.Dp(if (defaults and 8 != 0) 0f else bottom))
    @JvmStatic fun RemoteActionCompatParcelizer(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        callJvm(Class.forName("androidx.compose.foundation.layout.PaddingKt"), "padding-VpY3zN4", modifier, horizontal, vertical) as Modifier
}

/** TextUnit, as its packed value. */
object onCleared {
    @JvmStatic fun RemoteActionCompatParcelizer(packed: Long): Long = packed
}

/** TextStyle.Default and TextStyle.copy with its default mask. */
object onContextItemSelected {
    @JvmStatic fun values(): TextStyle = TextStyle.Default
    @JvmStatic fun ReaderException(vararg args: Any?): TextStyle =
        callJvm(TextStyle::class.java, "copy-p1EtxEg\$default", *args, null) as TextStyle
}

/** TextAlign.Center, boxed. */
object `Lifecycle$Event` {
    @JvmStatic fun valueOf(): Int = 3
    @JvmStatic fun HWType(value: Int): TextAlign = TextAlign.values()[value - 1]
}

/** material's Text(text, modifier, color, fontSize, ...) with its default mask. */
object `LazyDslKt$itemsIndexed$6` {
    @JvmStatic fun valueOf(vararg args: Any?) {
        callJvm(Class.forName("androidx.compose.material.TextKt"), "Text--4IGK_g", *args)
    }
}

/** foundation's Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter). */
object hashCode {
    @JvmStatic fun RemoteActionCompatParcelizer(vararg args: Any?) {
        callJvm(Class.forName("androidx.compose.foundation.ImageKt"), "Image", *args)
    }
}

/**
 * Modifier.graphicsLayer as the scan screens call it: horizontal and vertical scale (default mask
 * bits 0 and 1) and the rotation about Z (bit 8), the other properties at their defaults.
 */
fun composeGraphicsLayer(modifier: Modifier, scaleX: Float, scaleY: Float, rotationZ: Float, defaults: Int): Modifier =
    modifier.graphicsLayer(
        scaleX = if (defaults and 1 != 0) 1f else scaleX,
        scaleY = if (defaults and 2 != 0) 1f else scaleY,
        rotationZ = if (defaults and 0x100 != 0) 0f else rotationZ
    )

/** ConstraintLayoutScope: Modifier.constrainAs(ref, constrainBlock). */
fun ConstraintLayoutScope.valueOf(modifier: Modifier, ref: ConstrainedLayoutReference, constrainBlock: (ConstrainScope) -> Unit): Modifier =
    modifier.constrainAs(ref, constrainBlock)

/** Semantics: the layout's design info provider. */
object computeVerticalScrollOffset {
    @JvmStatic fun values(semantics: SemanticsPropertyReceiver, measurer: computeHorizontalScrollOffset) {
        computeHorizontalScrollOffset.designInfo(semantics, measurer)
    }
}
