package app;

import com.squareup.moshi.JsonReader;

import javax.annotation.Nullable;

/**
 * Wraps a delegate so that it never receives or produces JSON null in either direction.
 */
public final class NullSafeJsonAdapter<T> extends ValueAdapter<T> {
    private final ValueAdapter<T> delegate;

    public NullSafeJsonAdapter(ValueAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    @Nullable
    public final T fromJson(JsonReader reader) {
        if (reader.peek() == JsonReader.Token.NULL) {
            // nextNull consumes the null token and returns null, so the reader moves past it.
            return reader.nextNull();
        }
        return this.delegate.fromJson(reader);
    }

    @Override
    public final void toJson(ValueWriter writer, @Nullable T value) {
        if (value == null) {
            writer.nullValue();
        } else {
            this.delegate.toJson(writer, value);
        }
    }

    @Override
    public final String toString() {
        // A delegate printing "X" gives "X.nullSafe()".
        return this.delegate + ".nullSafe()";
    }
}
