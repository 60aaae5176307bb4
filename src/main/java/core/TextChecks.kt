package core

/** Text checks, as this package names them: o.TextChecks. */
typealias TextChecks = o.TextChecks
