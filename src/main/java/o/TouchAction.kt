/*
 * Wraps an Int in a value class whose seven named constants, 0 to 6, stand for kinds of touch
 * action. `toString` gives the constant's name.
 */
package o

@JvmInline
public value class TouchAction
/**
 * The private constructor means only the companion's constants can create values, which limits
 * instances to those seven.
 */
private constructor(
  private val value: Int
) {

  override fun toString(): String {
    // Unknown (0) has no branch of its own and reaches the else branch, which also prints
    // "Unknown".
    return when (this) {
      Press -> "Press"
      Release -> "Release"
      Move -> "Move"
      Enter -> "Enter"
      Exit -> "Exit"
      Scroll -> "Scroll"
      else -> "Unknown"
    }
  }

  public companion object {

    public val Unknown: TouchAction = TouchAction(0)

    public val Press: TouchAction = TouchAction(1)

    public val Release: TouchAction = TouchAction(2)

    public val Move: TouchAction = TouchAction(3)

    public val Enter: TouchAction = TouchAction(4)

    public val Exit: TouchAction = TouchAction(5)

    public val Scroll: TouchAction = TouchAction(6)

  }
}
