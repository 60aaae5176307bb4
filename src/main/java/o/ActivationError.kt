package o

/**
 * One error of the activation server's error body: its code (e.g. CP0005, email and code do not
 * match) and message. The view model's first commit names it ErrorResponse, which in this package
 * is the point of sale's feed entry.
 */
class ActivationError(val code: String?, val message: String?)
