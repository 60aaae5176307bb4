package common

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Holds the completer of a pending surface request so it can be failed later. */
class CompleterWrapper(
    val completer: CallbackToFutureAdapter.Completer<*>,
)
