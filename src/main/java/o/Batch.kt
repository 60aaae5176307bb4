package o

/** What the card view model tells the integrated SDK screen: progress text, or the reply that ends the call. */
sealed class Batch {
    class Progress(val text: String) : Batch()

    /** The JSON reply of the page's call. */
    class Data(val data: String) : Batch()
}
