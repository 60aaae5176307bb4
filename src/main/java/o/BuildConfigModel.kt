/*
 * Immutable build configuration values. The hardware-check flag is private, so code outside this
 * class cannot read it.
 */
package o

import com.sylatix.compass.domain.models.SAMMode

data class BuildConfigModel(
	val samAppId: String,
	val samMode: SAMMode,
	val defaultCIN: String,
	private val hardwareCheckEnabled: Boolean,
	val galmevexAppName: String,
	val buildVariant: BuildVariant,
	val tsBackendUrl: String
)
