package o

/** What the user types on the activation screen: the account's email and the activation code. */
class DeviceCredentials(val clientId: String, val secret: CharArray)
