package o

/** The drag lifecycle that DragSettler extends with awaitStop. */
interface DragLifecycle
