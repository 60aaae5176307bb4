/*
 * Holds shared Status objects for codes 1000, 1002, 1007 and 1008, plus a factory that builds a
 * fresh 1008 on each call.
 */
package app

object StatusCodes {
    private val code1000: Status = StatusCode(1000)
    private val code1007: Status = StatusCode(1007)
    private val code1008: Status = StatusCode(1008)
    private val code1002: Status = StatusCode(1002)

    /** Returns a new instance on every call. */
    @JvmStatic
    fun newStatus1008(): Status = StatusCode(1008)

    @JvmStatic
    fun status1000(): Status = code1000

    @JvmStatic
    fun status1007(): Status = code1007

    /**
     * Unlike newStatus1008, this returns the same cached instance every time.
     */
    @JvmStatic
    fun status1008(): Status = code1008

    @JvmStatic
    fun status1002(): Status = code1002
}
