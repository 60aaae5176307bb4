package core

/**
 * The program repository that the use-case container hands to its use cases.
 */
interface ProgramRepository
