package o

/**
 * Inspector info for the indication modifier.
 */
internal class IndicationInspectorLambda(
    val indication: Indicator,
    val interactionSource: InteractionStream,
) : Function1<InspectorData, Unit> {

    /**
     * Adds indication first, then interactionSource.
     */
    override fun invoke(info: InspectorData) {
        info.properties.elements.add(NamedValue(name = "indication", value = indication))
        info.properties.elements.add(
            NamedValue(
                name = "interactionSource",
                value = interactionSource
            )
        )
    }
}
