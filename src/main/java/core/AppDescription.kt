package core

/** An app's description, as core.AppDescriptionRepository saves it and reads names of a package; no file reads its fields. */
class AppDescription
