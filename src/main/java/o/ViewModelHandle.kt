package o

/** The view model an InputConnectionCallbacks is given. */
interface ViewModelHandle
