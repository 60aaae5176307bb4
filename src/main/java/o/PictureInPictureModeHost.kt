package o

import androidx.core.util.Consumer

/**
 * Listeners are typed to accept a null state, so callbacks must handle null.
 */
interface PictureInPictureModeHost {
    /**
     * Adds a listener for changes of the host's picture-in-picture mode.
     *
     * @param listener The listener to add
     *
     * @see [removeOnPictureInPictureModeChangedListener]
     */
    fun addOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeState?>)

    /**
     * Removes a listener for changes of the host's picture-in-picture mode.
     *
     * @param listener The listener to remove
     *
     * @see [addOnPictureInPictureModeChangedListener]
     */
    fun removeOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeState?>)
}
