package o

internal class Violation(sliderValueHolder: SliderValueHolder<*>, private val parent: Violation?) {
    private val holder: SliderValueHolder<Any>

    val value: Any?

    init {
        holder = sliderValueHolder as SliderValueHolder<Any>
        // Captures the holder's value once at construction; isValid compares against it by
        // reference, not by equality.
        value = sliderValueHolder.currentValue()
    }

    // True when the held value is no longer the captured one, here or in any parent.
    val isValid: Boolean
        get() = holder.currentValue() !== value || (parent != null && parent.isValid)
}
