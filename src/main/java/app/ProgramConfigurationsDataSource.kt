package app

/** The stored program configurations, as callers in this package name them. */
typealias ProgramConfigurationsDataSource = o.ProgramConfigurationsDataSource
