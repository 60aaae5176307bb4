package o;

/** A resource a screen of the host holds while it is shown; releaseResources stops it (valueOf) and frees it (values). */
public interface ImageSaver {
    void valueOf();

    void values();
}
