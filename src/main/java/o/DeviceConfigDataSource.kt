package o

/** The stored device configuration as the repositories name it: the same type as IssuerName. */
typealias DeviceConfigDataSource = IssuerName
