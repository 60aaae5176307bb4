package o

/** The target that TaskExecutors gives. */
interface TaskTarget
