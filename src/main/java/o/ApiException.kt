package o

/** AppComponent's api-exception member (created lazily); nothing reads a member of it. */
class ApiException
