/*
 * Declares a generic interface for header, body and name accessors, and nests a ContentProvider
 * that serves no data. Its only effect is in onCreate, which records the host package name in
 * ApplicationNameHolder. Every data operation is a no-op: update and delete report zero rows,
 * while query, insert and getType return null.
 */
package o

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import java.util.HashMap

interface DataBufferObserver<K, V> {
    fun headers(): HashMap<String, String?>?
    fun body(): ByteArray?
    fun name(): String?

    class Observable : ContentProvider() {
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int {
            return 0
        }

        override fun onCreate(): Boolean {
            // The non-null assertion throws if no context is attached when this runs.
            ApplicationNameHolder.applicationName = context!!.packageName
            return true
        }

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
            return 0
        }

        override fun query(uri: Uri, projection: Array<out String?>?, selection: String?, selectionArgs: Array<out String?>?, sortOrder: String?): Cursor? {
            return null
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            return null
        }

        override fun getType(uri: Uri): String? {
            return null
        }
    }
}
