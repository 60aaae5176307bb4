package o

/** A validation outcome (code and message) as some callers name it: the same type as [ValidationResult]. */
typealias ErrorInfo = ValidationResult
