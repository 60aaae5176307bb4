/*
 * Abstract contract for combining a list of WorkManager Data objects into one.
 */
package o

import androidx.work.Data

public abstract class ParcelImpl {
    public abstract fun merge(items: List<Data>): Data
}
