package o

/** What a scheduler row does with the interval (minutes) picked in its time dialog. */
typealias TimeSelection = (Long) -> Unit
