package o

import androidx.room.RoomDatabase

/**
 * compass.db's migration callback (the database's own migrations are the Migration classes it
 * adds); it runs before DbEncryptCallback for each event, with Room's own hooks.
 */
class InstalledAppsResponse(val contentCryptoService: ContentCryptoService) : RoomDatabase.Callback()
