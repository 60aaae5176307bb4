package o

interface InstanceStatusSource {
    suspend fun checkStatus(): Boolean
    /**
     * Returns the key wrapped in ApiResult so callers handle failure as a value.
     */
    suspend fun fetchKey(): ApiResult<SamCrypto>
    fun isEnabled(): Boolean
    fun clear()
}
