package app

/** The device information source under the name this package uses for it. */
typealias DeviceInfoDataSource = o.DeviceInfoProvider
