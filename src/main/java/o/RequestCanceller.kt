package o

internal class RequestCanceller(private val request: RequestFuture) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // Any call cancels the request; the throwable, even null, is ignored.
        request.cancel(false)
    }
}
