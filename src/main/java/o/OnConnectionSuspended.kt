package o

/** AppComponent's connection-suspended member (created lazily); nothing reads a member of it. */
class OnConnectionSuspended
