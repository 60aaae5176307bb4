package o

import android.content.Context

/** AppComponent's holder provider over the application context; nothing reads a member of it. */
class HolderProvider(private val context: Context)
