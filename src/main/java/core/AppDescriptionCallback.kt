package core

/**
 * AppDescriptionCallback is an interface to receive results of app description.
 * onPackageName is a callback function for returning package name.
 * onDescriptions is a callback function for returning app descriptions.
 * onComplete is a callback function for complete.
 */
interface AppDescriptionCallback {
    fun onPackageName(packageName: String)
    /**
     * All descriptions arrive at once as a single AppDescriptionList.
     */
    fun onDescriptions(appDescriptions: AppDescriptionList)
    fun onComplete()
}
