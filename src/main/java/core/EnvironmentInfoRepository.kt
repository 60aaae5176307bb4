package core

/** The build's environment, as this package names its repository: common.EnvironmentInfoRepository. */
typealias EnvironmentInfoRepository = common.EnvironmentInfoRepository
