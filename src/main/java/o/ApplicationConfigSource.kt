package o

/** the reliant apps' configuration rows (ra_config), as the app validator names their source. */
typealias ApplicationConfigSource = ApplicationDetailProvider
