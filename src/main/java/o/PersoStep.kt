/*
 * Holds current and maximum counters plus private major and minor numbers, all printed by toString
 * under the SamUsageCount label.
 */
package o

data class PersoStep(
    val currentCounter: Int,
    val maxCounter: Int,
    private val major: Int,
    private val minor: Int,
) {
    override fun toString(): String =
        "SamUsageCount(currentCounter=$currentCounter, maxCounter=$maxCounter, major=$major, minor=$minor)"
}
