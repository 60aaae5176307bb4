/*
 * Describes a payload as both transport events and a byte array, with an abstract builder that
 * sets each before build.
 */
package o;

public abstract class Payload {
    public abstract Iterable<com.google.android.datatransport.runtime.EventInternal> getElements();

    public abstract byte[] toBytes();

    public static abstract class Builder {
        public abstract Payload build();

        public abstract Builder setBytes(byte[] bytes);

        public abstract Builder setElements(Iterable<com.google.android.datatransport.runtime.EventInternal> elements);
    }
}
