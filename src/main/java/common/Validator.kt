package common

/** An input check, as the validators in this package name it: o.Validator. */
typealias Validator = o.Validator
