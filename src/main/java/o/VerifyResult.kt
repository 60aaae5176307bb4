/*
 * Outcome of verify: success, or failure carrying the retry count decoded from the status word.
 */
package o

sealed class VerifyResult {
    object Success : VerifyResult()
    class WrongAttempts(val attemptsLeft: Int) : VerifyResult()
}
