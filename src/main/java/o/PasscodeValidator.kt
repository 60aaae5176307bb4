package o

import com.sylatix.compass.base.Errors

/** The request carries a passcode: 705 when it has none. */
class PasscodeValidator(private val passcode: String?) : Validator {
    override fun validate(): ValidationResult =
        if (passcode.isNullOrEmpty()) ValidationResult(Errors.ERROR_CODE_CARD_INVALID_PASSCODE, "Passcode is missing")
        else ValidationResult()
}
