package common

import o.ContentCryptoService

/**
 * What compass.db's migrations take from outside: the 2->3 step calls [migrationArgument] once the
 * index tables are recreated, and the 2->3 and 4->5 steps write encrypted defaults with
 * [sharedMigrationArgument].
 */
class MigrationConfig(
    val migrationArgument: () -> Unit,
    val sharedMigrationArgument: ContentCryptoService,
)
