package common

/** Told once how a call of the integration SDK ended: completed, or failed with its error. */
interface ResultListener {
    fun onComplete()

    fun onError(e: Throwable)
}
