/*
 * Replaces the options' excluded types with the current set combined, through SetOps.plus, with
 * the hidden type and hidden parameter markers.
 */
package o

internal object OptionsConfigurer : Function1<RendererOptions, Unit> {

    override fun invoke(
        p1: RendererOptions
    ) = p1.setExcludedTypes(
        SetOps
            .plus(
                p1.getExcludedTypes(),
                listOf(
                    BuiltInTypes.Names.hiddenTypeMarker,
                    BuiltInTypes.Names.hiddenParameterMarker
                )
            )
    )
}
