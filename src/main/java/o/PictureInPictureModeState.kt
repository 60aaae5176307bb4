/*
 * Holds whether a host is in picture-in-picture mode and, when built with the two-argument
 * constructor, a private Configuration.
 */
package o

import android.content.res.Configuration

class PictureInPictureModeState {
    /**
     * Whether the host is in picture-in-picture mode.
     */
    val inPictureInPictureMode: Boolean
    private var configuration: Configuration? = null

    constructor(isInPictureInPictureMode: Boolean) {
        inPictureInPictureMode = isInPictureInPictureMode
    }

    constructor(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        inPictureInPictureMode = isInPictureInPictureMode
        configuration = newConfig
    }
}
