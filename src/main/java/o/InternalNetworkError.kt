package o

/** A failed cloud API call as the packet and report uploads name it: the same type as ApiErrorImpl. */
typealias InternalNetworkError = ApiErrorImpl
