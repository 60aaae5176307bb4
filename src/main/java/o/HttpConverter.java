/*
 * Defines a one-way value converter and a factory whose two lookups, keyed by a Type, annotations
 * and a Retrofit instance, return null when they offer no converter.
 */
package o;

import retrofit2.Retrofit;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface HttpConverter<F, T> {
    @Nullable
    T valueOf(F from);

    public static abstract class Factory {
        @Nullable
        public HttpConverter<ResponseBody, ?> ReaderException(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Null means this factory supplies no response-body converter.
            return null;
        }

        @Nullable
        public HttpConverter<?, RequestBody> values(Type type, Annotation[] annotations, Annotation[] annotations2, Retrofit retrofit) {
            // Subclasses override to supply request-body converters.
            return null;
        }
    }
}
