package o

/** The outcome of an asynchronous operation, reported to its [Callback]. */
interface AsyncResult {
    interface Callback {
        fun onFailure(error: Exception)
    }
}
