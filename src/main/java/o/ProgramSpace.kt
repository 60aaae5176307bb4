package o

/** The program-space settings as the configuration response carries them. */
typealias ProgramSpace = ProgramSpaceConfig
