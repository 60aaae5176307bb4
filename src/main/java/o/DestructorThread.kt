package o

/** The thread a ResultListener is given with its list. */
interface DestructorThread
