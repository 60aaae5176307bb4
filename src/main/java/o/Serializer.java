package o;

/** Writes the parts of an encoded JWE as bytes. */
public interface Serializer {
    byte[] serialize(SerializedParts serializedParts);
}
