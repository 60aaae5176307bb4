/*
 * Jetpack Compose (runtime, ui, foundation 1.7.6) types and members under the renamed names that
 * the SDKs' hand-assembled scan screens call, each handing the call on to the library. Members
 * whose JVM names carry Compose's value-class suffix are called by that JVM name.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.core.content.ContextCompat

typealias `LazyGridDslKt$items$7` = Composer
typealias `DragAndDropModifierOnDragListener$modifier$1` = Modifier
typealias SelectionMode = ScopeUpdateScope
typealias DirectExecutor = Rect

/** Calls the library's public static member of that JVM name (value-class-suffixed names included). */
internal fun callJvm(owner: Class<*>, name: String, vararg args: Any?): Any? =
    owner.methods.first { m ->
        m.name == name && m.parameterCount == args.size && m.parameterTypes.indices.all { i ->
            val type = m.parameterTypes[i]
            // A method matches when its name and parameter count equal the call's and every
            // argument fits the parameter at its index; the first match in Class.getMethods order
            // is invoked with no receiver, so it must be static, and no match throws
            // NoSuchElementException.
            val arg = args[i]
            // A primitive parameter accepts only a non-null argument of its boxed class, so a long
            // parameter takes a java.lang.Long but not an Integer; a reference parameter accepts
            // null or any instance of its type.
            if (type.isPrimitive) arg != null && type.kotlin.javaObjectType.isInstance(arg)
            else arg == null || type.isInstance(arg)
        }
    }.invoke(null, *args)

// Composer
fun Composer.values(key: Int): Composer = startRestartGroup(key)
/**
 * Kotlin picks among the values overloads by static type, so an argument typed Int starts a
 * restart group instead of being stored; an Int meant as a remembered value must be passed typed
 * as Any?.
 */
fun Composer.values(value: Any?) = updateRememberedValue(value)
fun <T> Composer.values(local: CompositionLocal<T>): T = consume(local)
/**
 * Each replaceable group started here must be closed by ResultReceiver, and each restart group by
 * write, in nested order, or the composer's groups no longer line up.
 */
fun Composer.valueOf(key: Int) = startReplaceableGroup(key)
fun Composer.ResultReceiver() = endReplaceableGroup()
/**
 * The scope may be null; only a non-null one can take the restart block through ReaderException,
 * which lets this composable run again on recomposition.
 */
fun Composer.write(): ScopeUpdateScope? = endRestartGroup()
/**
 * When nothing is stored in this slot yet, the result is the sentinel that
 * Composer.Companion.valueOf returns, so callers compare against it before computing and storing
 * with values(Any?).
 */
fun Composer.`$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2`(): Any? = rememberedValue()
fun Composer.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`(): Boolean = skipping
fun Composer.`_init_$lambda$4`() = skipToGroupEnd()
/**
 * Records the value in the current slot and answers true when it differs from the last
 * composition's; the Boolean overload and the Float one further down reach Composer's primitive
 * changed forms.
 */
fun Composer.ReaderException(value: Any?): Boolean = changed(value)
fun Composer.RemoteActionCompatParcelizer(value: Boolean): Boolean = changed(value)
val Composer.Companion.values: Composer.Companion get() = this
fun Composer.Companion.valueOf(): Any = Composer.Empty
fun ScopeUpdateScope.ReaderException(block: (Composer, Int) -> Unit) = updateScope(block)

// Modifier, layout
val Modifier.Companion.ResultReceiver: Modifier get() = Modifier
/**
 * Order is kept: the receiver's elements come before other's, and for padding or clickable that
 * order changes the result.
 */
fun Modifier.RemoteActionCompatParcelizer(other: Modifier): Modifier = then(other)
/** LayoutCoordinates.size as its packed IntSize. */
fun LayoutCoordinates.RemoteActionCompatParcelizer(): Long = (size.width.toLong() shl 32) or (size.height.toLong() and 0xffffffffL)

// Drawing
fun DrawScope.RemoteActionCompatParcelizer(): DrawContext = drawContext
/** DrawContext.size as its packed Size. */
fun DrawContext.values(): Long = (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xffffffffL)
/**
 * The inverse of DrawContext.values: the high 32 bits are the width's float bits and the low 32
 * the height's, so 0x42C8000042480000 sets a 100 by 50 size.
 */
fun DrawContext.RemoteActionCompatParcelizer(packedSize: Long) {
    size = Size(Float.fromBits((packedSize shr 32).toInt()), Float.fromBits(packedSize.toInt()))
}
fun DrawContext.valueOf(): Canvas = canvas
fun DrawContext.HWType(): DrawTransform = transform
fun Canvas.HWType() = save()
fun Canvas.valueOf() = restore()
/**
 * Only 0 selects Difference; any other value, not just 1, selects Intersect.
 */
fun DrawTransform.ReaderException(path: Path, clipOp: Int) =
    clipPath(path, if (clipOp == 0) ClipOp.Difference else ClipOp.Intersect)
fun Path.`ActivityViewModelLazyKt$viewModels$1`() = reset()
fun Path.RemoteActionCompatParcelizer(oval: Rect) = addOval(oval)

/** DrawScope.drawRect(color, topLeft, size, ...) with its default mask. */
fun DrawScope.Companion.valueOf(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?,
        colorFilter: ColorFilter?, blendMode: Int, defaults: Int, marker: Any?) {
    // The $default form takes color, topLeft and size as packed Longs and blendMode as an Int; a
    // bit set in defaults leaves that parameter at its library default, and marker fills the
    // trailing Object place.
    callJvm(DrawScope::class.java, "drawRect-n-J9OG0\$default", scope, color, topLeft, size, alpha, style, colorFilter, blendMode, defaults, marker)
}

/** DrawScope.drawCircle(color, radius, center, ...) with its default mask. */
fun DrawScope.Companion.values(scope: DrawScope, color: Long, radius: Float, center: Long, alpha: Float, style: DrawStyle?,
        colorFilter: ColorFilter?, blendMode: Int, defaults: Int, marker: Any?) {
    callJvm(DrawScope::class.java, "drawCircle-VaOC9Bg\$default", scope, color, radius, center, alpha, style, colorFilter, blendMode, defaults, marker)
}

/** Offset, as its packed value. */
object `ConstraintLayoutKt$ConstraintLayout$1` {
    @JvmStatic fun valueOf(): Long = 0L
    @JvmStatic fun valueOf(packed: Long): Long = packed
    /**
     * x is the float in the high 32 bits and y the float in the low 32, so 0x42C8000042480000
     * gives x 100f and y 50f.
     */
    @JvmStatic fun `ActivityViewModelLazyKt$viewModels$1`(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
    @JvmStatic fun IconCompatParcelizer(packed: Long): Float = Float.fromBits(packed.toInt())
}

/** Size, as its packed value. */
object execute {
    @JvmStatic fun ReaderException(): Long = 0L
    @JvmStatic fun RemoteActionCompatParcelizer(packed: Long): Long = packed
}

/** IntSize, as its packed value. */
object closeWithRuntimeException {
    @JvmStatic fun valueOf(packed: Long): Int = (packed shr 32).toInt()
    @JvmStatic fun HWType(packed: Long): Int = packed.toInt()
}

/** foundation's Canvas(modifier, onDraw). */
object `CameraCaptureMetaData$FlashState` {
    @JvmStatic fun ReaderException(modifier: Modifier, onDraw: (DrawScope) -> Unit, composer: Composer, changed: Int) {
        // The four arguments select the Canvas overload whose JVM form takes exactly modifier,
        // onDraw, composer and changed.
        callJvm(Class.forName("androidx.compose.foundation.CanvasKt"), "Canvas", modifier, onDraw, composer, changed)
    }
}

/** A colour resource as a packed Compose Color. */
object getAllowReturnTransitionOverlap {
    /**
     * Color(Int) puts the ARGB int in the high 32 bits, so an opaque white resource 0xFFFFFFFF
     * comes back as 0xFFFFFFFF00000000; an unknown id makes getColor throw
     * Resources.NotFoundException.
     */
    @JvmStatic fun RemoteActionCompatParcelizer(context: Context, id: Int): Long = Color(ContextCompat.getColor(context, id)).value.toLong()
}

/** LiveData.observeAsState: the LiveData's value as Compose state, observed while the composition's lifecycle is active. */
object FocusStateImpl {
    @androidx.compose.runtime.Composable
    @JvmStatic fun <T> values(liveData: androidx.lifecycle.LiveData<T>): androidx.compose.runtime.State<T?> {
        val lifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current
        // Remembered once per call site, starting at the LiveData's current value, or null when
        // none is set yet, which is why the state is nullable.
        val state = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(liveData.value) }
        // Keyed on the LiveData and the lifecycle owner: when either changes, onDispose removes
        // the old observer before a new one is added, and leaving the composition removes it too.
        androidx.compose.runtime.DisposableEffect(liveData, lifecycleOwner) {
            val observer = androidx.lifecycle.Observer<T> { state.value = it }
            liveData.observe(lifecycleOwner, observer)
            onDispose { liveData.removeObserver(observer) }
        }
        return state
    }
}

fun <T> androidx.compose.runtime.State<T>.values(): T = value

fun Composer.HWType(value: Float): Boolean = changed(value)

/** DrawScope.drawOval(color, topLeft, size, ...) with its default mask. */
fun DrawScope.Companion.values(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?,
        colorFilter: ColorFilter?, blendMode: Int, defaults: Int, marker: Any?) {
    // This values overload differs from the drawCircle one only in its third parameter, a Long
    // topLeft here against a Float radius there, and that type picks oval or circle at a call
    // site.
    callJvm(DrawScope::class.java, "drawOval-n-J9OG0\$default", scope, color, topLeft, size, alpha, style, colorFilter, blendMode, defaults, marker)
}

/** DrawScope.drawArc(color, startAngle, sweepAngle, useCenter = false, topLeft, size, style). */
fun DrawScope.Companion.ReaderException(scope: DrawScope, color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long,
        style: DrawStyle, marker: Any?) {
    // useCenter is false, so the shape is not closed through the centre; angles are degrees
    // clockwise from 3 o'clock, so start -90f with sweep 180f covers the right half from 12 to 6
    // o'clock.
    scope.drawArc(Color(color.toULong()), startAngle, sweepAngle, false,
        Offset(Float.fromBits((topLeft shr 32).toInt()), Float.fromBits(topLeft.toInt())),
        Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())), style = style)
}

/** DrawScope.DefaultBlendMode (SrcOver). */
val DrawScope.Companion.valueOf: DrawScope.Companion get() = this
fun DrawScope.Companion.HWType(): Int = 3

/** animateFloatAsState(targetValue, animationSpec, label). */
object isTitleTruncated {
    /**
     * The 0.01f and null fill animateFloatAsState's visibility threshold and finished listener;
     * the returned State moves toward each new targetValue given on recomposition, following
     * animationSpec.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun ReaderException(targetValue: Float, animationSpec: androidx.compose.animation.core.AnimationSpec<Float>, label: String,
            composer: Composer, changed: Int): androidx.compose.runtime.State<Float> =
        callJvm(Class.forName("androidx.compose.animation.core.AnimateAsStateKt"), "animateFloatAsState",
            targetValue, animationSpec, 0.01f, label, null, composer, changed, 0x14) as androidx.compose.runtime.State<Float>
}

/** Color.White, packed. */
object `MotionLayoutKt$MotionLayoutCore$5` {
    /**
     * Color.White packs as 0xFFFFFFFF00000000, which as a signed Long reads -4294967296.
     */
    @JvmStatic fun IconCompatParcelizer(): Long = Color.White.value.toLong()
}

/** Modifier.clickable(onClick). */
object `CameraCaptureMetaData$AfState` {
    @JvmStatic fun ReaderException(modifier: Modifier, onClick: () -> Unit): Modifier =
        modifier.clickable(onClick = onClick)
}
