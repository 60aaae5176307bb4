/*
 * Interface for reading and writing byte arrays by string key, with a version setter.
 */
package o;

public interface BytesStore {
    void setVersion(int i);

    byte[] read(String str);

    void write(String str, byte[] bArr);
}
