package o

/**
 * One attempt of a RetryOperation: its [value], and [succeeded] true when the attempt asks for another one
 * (RetryOperation retries while it is true and retries are left, and hands on the last attempt otherwise).
 */
class AttemptResult<T>(val value: T, val succeeded: Boolean)
