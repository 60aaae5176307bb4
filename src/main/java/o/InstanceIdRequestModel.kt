/*
 * Immutable request data; the two app version fields are private properties.
 */
package o

data class InstanceIdRequestModel(
	val raGuid : String,
	val encodedPublicKey : String,
	val appId : String,
	private val appVersionName : String,
	private val appVersionCode: Int
)
