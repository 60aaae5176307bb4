/*
 * Builds a modifier that keeps a text field's height between a minimum and a maximum number of
 * lines. It validates the counts and returns the empty modifier for the unbounded pair of 1 and
 * Int.MAX_VALUE. Otherwise it reads density, font resolver and layout direction from the
 * composition locals. Four cached groups follow in order: the style resolved for the layout
 * direction, the font resolved from that style, and the heights of one and two lines of sample
 * text. Each group is recomputed only when one of its keys changes or its slot is empty, and the
 * line heights become pixel bounds that are then converted to dp.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Lambda

internal class ScrollComposableLambda(
    private val minLines: Int,
    private val maxLines: Int,
    private val textStyle: TextStyleSpec
) : Lambda<UiModifier>(3), TernaryFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Bridge for untyped callers: it casts the modifier and composer and reads the change
        // flags from a Number.
        return invoke(p1 as UiModifier, p2 as ComposeContext, (p3 as Number).toInt())
    }

    fun invoke(modifier: UiModifier, composer: ComposeContext, changed: Int): UiModifier {
        // This outer group must be closed on every return path, including the early one below.
        composer.startGroup(408240218)
        // Throws IllegalArgumentException if either count is not positive or if min exceeds max.
        ScrollInspector.validate(minLines, maxLines)
        if (minLines == 1 && maxLines == Int.MAX_VALUE) {
            composer.endGroup()
            return UiModifier.EMPTY
        }

        val density = composer.read(ComposeLocals.density()) as ScreenDensity
        val fontFamilyResolver = composer.read(ComposeLocals.fontFamilyResolver()) as FontFamilySpec.Resolver
        val layoutDirection = composer.read(ComposeLocals.layoutDirection()) as LayoutDirection

        // Style with defaults resolved for the layout direction, cached while inputs stay the same
        composer.startGroup(511388516)
        val styleChanged = composer.changed(textStyle)
        val directionChanged = composer.changed(layoutDirection)
        var cachedStyle = composer.cachedValue()
        if (styleChanged or directionChanged || cachedStyle === ComposeContext.Markers.empty()) {
            cachedStyle = TextStyles.resolveDefaults(textStyle, layoutDirection)
            composer.cacheValue(cachedStyle)
        }
        composer.endGroup()
        val scrollBehavior = cachedStyle as TextStyleSpec

        // Font resolved from the style's family, weight, style and synthesis
        composer.startGroup(511388516)
        val resolverChanged = composer.changed(fontFamilyResolver)
        val behaviorChanged = composer.changed(scrollBehavior)
        var cachedFont = composer.cachedValue()
        if (resolverChanged or behaviorChanged || cachedFont === ComposeContext.Markers.empty()) {
            val fontFamily = scrollBehavior.span.fontFamily
            // A missing weight, style or synthesis falls back to its default before the font is
            // resolved.
            val fontWeight = scrollBehavior.span.fontWeight ?: FontWeightSpec.defaultWeight()
            val fontStyle = scrollBehavior.span.fontStyle?.value ?: FontStyleSpec.defaultStyle()
            val fontSynthesis = scrollBehavior.span.fontSynthesis?.flags ?: FontSynthesisSpec.defaultSynthesis()
            cachedFont = fontFamilyResolver.resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
            composer.cacheValue(cachedFont)
        }
        composer.endGroup()
        // Its current value is one of the measurement keys, so a change in the resolved font
        // re-measures both heights.
        val finalScrollTextStyle = cachedFont as ValueHolder<*>

        // Height of a single line of sample text
        val singleKeys = arrayOf(density, fontFamilyResolver, textStyle, layoutDirection, finalScrollTextStyle.value())
        composer.startGroup(-568225417)
        var singleKeysChanged = false
        // changed() is called for every key, with no early exit at the first change.
        for (key in singleKeys) {
            singleKeysChanged = singleKeysChanged or composer.changed(key)
        }
        var cachedSingle = composer.cachedValue()
        if (singleKeysChanged || cachedSingle === ComposeContext.Markers.empty()) {
            cachedSingle = SizeUtils.height(
                TextMeasure.measure(scrollBehavior, density, fontFamilyResolver, TextMeasure.sampleText(), 1)
            )
            composer.cacheValue(cachedSingle)
        }
        composer.endGroup()
        val singleLineHeight = (cachedSingle as Number).toInt()

        // Height of two lines of sample text
        val doubleKeys = arrayOf(density, fontFamilyResolver, textStyle, layoutDirection, finalScrollTextStyle.value())
        composer.startGroup(-568225417)
        var doubleKeysChanged = false
        for (key in doubleKeys) {
            doubleKeysChanged = doubleKeysChanged or composer.changed(key)
        }
        var cachedDouble = composer.cachedValue()
        if (doubleKeysChanged || cachedDouble === ComposeContext.Markers.empty()) {
            // Two sample lines are joined by a newline; subtracting the one-line height gives the
            // height each extra line adds.
            cachedDouble = SizeUtils.height(
                TextMeasure.measure(
                    scrollBehavior, density, fontFamilyResolver,
                    TextMeasure.sampleText() + '\n' + TextMeasure.sampleText(), 2
                )
            )
            composer.cacheValue(cachedDouble)
        }
        composer.endGroup()
        val doubleLineHeight = (cachedDouble as Number).toInt()

        val deltaLineHeight = doubleLineHeight - singleLineHeight

        // Example: one line of 20 px and two lines of 44 px give a step of 24, so minLines 3 is 20
        // + 2 × 24 = 68 px and maxLines 5 is 20 + 4 × 24 = 116 px.
        val minHeight = when (minLines) {
            1 -> null
            else -> singleLineHeight + (minLines - 1) * deltaLineHeight
        }
        // There is no upper bound when maxLines is Int.MAX_VALUE, and a null bound becomes an
        // unspecified dp below.
        val maxHeight = when (maxLines) {
            Int.MAX_VALUE -> null
            else -> singleLineHeight + deltaLineHeight * (maxLines - 1)
        }

        val result = SizeModifiers.withHeightRange(
            UiModifier.EMPTY,
            when (minHeight) {
                null -> DpValues.unspecified()
                else -> density.toDp(minHeight)
            },
            when (maxHeight) {
                null -> DpValues.unspecified()
                else -> density.toDp(maxHeight)
            }
        )
        composer.endGroup()
        return result
    }
}
