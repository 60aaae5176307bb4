/*
 * Declares a ContextAware class holding a Context; it adds no members.
 */
package o

import android.content.Context

public class ObservableArrayList(private val context: Context) : ContextAware
