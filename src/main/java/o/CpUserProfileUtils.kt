package o

/** The checks that a CP user profile read from a QR code goes through, run in the order added: the first failing one's result. */
class CpUserProfileValidation(val profile: ConsumerDeviceProfile) {
    val checks: MutableList<Validator> = ArrayList()

    fun run(): ValidationResult = RequestValidator().also { it.rules.addAll(checks) }.validate()
}

object CpUserProfileUtils {
    /** The checks of [profile] (its callers add theirs). */
    fun createValidation(profile: ConsumerDeviceProfile) = CpUserProfileValidation(profile)

    /** The user's private GUID as the reports name it. */
    fun identifierOf(privateGuid: String?): String? = app.formatPrivateGuid(privateGuid)
}
