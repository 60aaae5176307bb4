package o

/** An input check, as the kernel's request validators name it: a [Validator]. */
typealias InputValidator = Validator
