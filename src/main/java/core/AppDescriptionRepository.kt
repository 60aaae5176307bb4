package core

/**
 * AppDescriptionRepository interface is to obtain names for a package
 * and to save an app description.
 */
interface AppDescriptionRepository {
    /**
     * Returns a List, so one package may map to several names.
     */
    fun getNames(packageName: String): List<String>
    fun save(appDescription: AppDescription)
}
