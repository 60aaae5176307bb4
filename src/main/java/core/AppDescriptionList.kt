package core

/** The descriptions of a package's apps, as core.AppDescriptionCallback hands them on; no file reads its items. */
class AppDescriptionList
