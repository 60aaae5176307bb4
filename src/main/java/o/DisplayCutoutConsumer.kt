package o

/**
 * A modifier element that is handed an InsetsReadScope through consume.
 */
interface DisplayCutoutConsumer : Modifier.Element {
    fun consume(value: InsetsReadScope)
}
