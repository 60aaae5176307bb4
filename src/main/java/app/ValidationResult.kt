package app

/** A validation outcome, as callers in this package name it: the same type as o.ValidationResult. */
typealias ValidationResult = o.ValidationResult
