/*
 * Kotlin's Result (a success value or a failure) built from Java, as the SDKs' mapping stages
 * return it: each member hands on to Result.success / Result.failure and gives the boxed Result.
 */
package shared

object ResultFactory {
    @JvmStatic
    fun success(value: Any?): Any = Result.success(value)

    @JvmStatic
    fun failure(exception: Throwable): Any = Result.failure<Any?>(exception)
}
