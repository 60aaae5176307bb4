/*
 * Declares storage operations for Dependency records: insertion, a list of ids looked up by name,
 * and two boolean checks by name.
 */
package app

interface DependencyDao {

    fun getDependencyIds(
        name: String,
    ): List<String>?

    fun insertDependency(
        dependency: Dependency,
    )

    fun checkDependencyState(
        name: String,
    ): Boolean

    fun hasDependencyRecord(
        name: String,
    ): Boolean
}
