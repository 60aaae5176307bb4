/*
 * Base class for converting between JSON and values of type T. Subclasses implement the streaming
 * fromJson and toJson, and the final string helpers wrap them around an in-memory DataBuffer.
 * fromJson(String) copies the text into a buffer, parses one value, and then requires the reader
 * to be at the end of the document. toJson(T) writes into a buffer and returns its contents as a
 * string.
 */
package o;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

public abstract class ValueAdapter<T> {

    public interface Factory {
        @CheckReturnValue
        @Nullable
        ValueAdapter<?> create(Type type, Set<? extends Annotation> set, AdapterRegistry moshi);
    }

    @CheckReturnValue
    @Nullable
    public abstract T fromJson(JsonReader jsonReader);

    public abstract void toJson(JsonValueWriter writer, @Nullable T t);

    @CheckReturnValue
    @Nullable
    public final T fromJson(String json) {
        DataBuffer buffer = new DataBuffer();
        if (json == null) {
            // A null json throws NullPointerException with a message naming "string", passed
            // through NullChecks.sanitizeStackTrace.
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullValueMessage("string")), NullChecks.class.getName());
        }
        DataBuffer filled = buffer.writeString(json, 0, json.length());
        JsonReader reader = new BufferJsonReader(filled);
        T fromJson = fromJson(reader);
        JsonReader.Token next;
        try {
            next = reader.peek();
        } catch (IOException e) {
            // An I/O error while peeking is rethrown as JsonDataException.
            throw new JsonDataException(e);
        }
        if (next == JsonReader.Token.END_DOCUMENT) {
            return fromJson;
        }
        // Trailing content fails: for "1 2" the value 1 is parsed and then this exception is
        // thrown.
        throw new JsonDataException("JSON document was not fully consumed.");
    }

    @CheckReturnValue
    public final String toJson(@Nullable T pojo) {
        DataBuffer buffer = new DataBuffer();
        try {
            // Never taken; lets the IOException handler below compile.
            if (false) {
                throw (IOException) null;
            }
            toJson(new BufferJsonWriter(buffer), pojo);
        } catch (IOException e) {
            // A write into a memory buffer is not expected to fail, so an IOException becomes an
            // AssertionError.
            throw new AssertionError(e);
        }
        // Decodes everything written so far, buffer.size bytes, with TextEncoding.DEFAULT.
        return buffer.readString(buffer.size, TextEncoding.DEFAULT);
    }
}
