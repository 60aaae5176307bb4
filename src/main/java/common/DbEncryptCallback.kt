package common

import androidx.room.RoomDatabase
import o.ContentCryptoService

/**
 * compass.db's open callback, added after the migration callback. The tables' values are encrypted
 * field by field by the data sources with the same [contentCryptoService]; Room's own hooks run.
 */
class DbEncryptCallback(val contentCryptoService: ContentCryptoService) : RoomDatabase.Callback()
