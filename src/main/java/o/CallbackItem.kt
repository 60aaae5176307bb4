package o

/** An item of the list an InputConnectionCallbacks is given. */
interface CallbackItem
