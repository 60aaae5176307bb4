package deviceactivation

/** A validation outcome, as callers in this package name it: the same type as o.ValidationResult. */
typealias ErrorInfo = o.ValidationResult
