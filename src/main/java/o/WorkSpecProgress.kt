/*
 * Pairs a work spec id with its WorkManager progress Data.
 */
package o

import androidx.work.Data

class WorkSpecProgress(val workSpecId: String, val progress: Data)
