package o

/** the reliant apps' registered instances, as the app validator names their source. */
typealias AppInstanceDataSource = AppInstanceDetailRepository
