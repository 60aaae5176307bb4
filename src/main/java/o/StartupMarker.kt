package o

import android.os.Process
import android.os.SystemClock

/** Marks in the log how long after the process started the kernel began building its services. */
class StartupMarker {
    init {
        android.util.Log.i("StartupMarker", "kernel start-up at ${SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()} ms")
    }
}
