/*
 * Holds a pair of string ids: a work spec and its prerequisite.
 */
package app

class Dependency(
    internal val workSpecId: String,
    internal val prerequisiteId: String,
)
