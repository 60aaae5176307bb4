package o;

/**
 * The image part of an XLA update: whether the XLAs' images are in (imagesReady, which the image
 * wait timer watches) and whether an update is running in this process.
 */
public final class ImageSyncState {
    private static boolean active;

    public boolean imagesReady = true;

    public static synchronized void setActive(boolean value) {
        active = value;
    }

}
