/*
 * Turns a Boolean input into a pending result built from the stored request params.
 */
package o

class ConditionalRequest : AsyncTransform {

    var source: ResultRequests.Params? = null

    constructor() : super()

    constructor(params: ResultRequests.Params) : super() {
        source = params
    }

    override fun apply(value: Any?): PendingResult {
        val params = source
        // Null or false gives an immediate null result; a non-Boolean value fails the cast.
        return if ((value as Boolean?) == true) {
            ResultRequests.start(params!!.read, params.value, ResumeCallback())
        } else PendingResults.immediate(null)
    }
}
