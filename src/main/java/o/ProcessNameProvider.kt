/*
 * Exposes the current process's name through Android's Application.getProcessName.
 */
package o

import android.app.Application

internal object ProcessNameProvider {
    fun processName(): String = Application.getProcessName()
}
