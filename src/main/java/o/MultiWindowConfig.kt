/*
 * Holds a multi-window flag. The secondary constructor also keeps the new Configuration, which
 * otherwise stays null.
 */
package o

import android.content.res.Configuration

class MultiWindowConfig(@JvmField val isInMultiWindowMode: Boolean) {

    private var configuration: Configuration? = null

    constructor(isInMultiWindowMode: Boolean, newConfig: Configuration) : this(isInMultiWindowMode) {
        this.configuration = newConfig
    }
}
