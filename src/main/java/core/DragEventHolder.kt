/*
 * Wraps one Android DragEvent so it can be passed around as a single value.
 */
package core

import android.view.DragEvent

public class DragEventHolder(val dragEvent: DragEvent)
