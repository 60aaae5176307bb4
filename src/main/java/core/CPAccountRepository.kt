package core

/** The user profile repository, under the name the use-case container and the card use cases give it. */
typealias CPAccountRepository = o.UserProfileRepository
