package app

/** JSON conversion with Gson, as callers in this package name it: the same as o.JsonMapper. */
typealias JsonMapper = o.JsonMapper
