/*
 * Retrofit converter factory that lets a service method return Optional<T>. For an Optional type
 * it asks Retrofit for the next converter that handles T and wraps it, so the converted body
 * becomes Optional.ofNullable of the result, and a null result gives an empty Optional. Any other
 * type gets null, so Retrofit moves on to later factories.
 */
package o;

import java.io.IOException;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.Converter;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

public final class OptionalConverterFactory extends Converter.Factory {
    OptionalConverterFactory() {
    }

    @Override
    @Nullable
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit converters) {
        if (getRawType(type) != Optional.class) {
            return null;
        }
        // wraps the converter of the inner type so that its result is delivered as an Optional
        return new OptionalAdapter(converters.nextResponseBodyConverter(null, getParameterUpperBound(0, (ParameterizedType) type), annotationArr));
    }

    static final class OptionalAdapter<T> implements Converter {
        private final Converter<ResponseBody, T> delegate;

        @Override
        public final Object convert(Object obj) throws IOException {
            return Optional.ofNullable(this.delegate.convert((ResponseBody) obj));
        }

        OptionalAdapter(Converter<ResponseBody, T> left) {
            this.delegate = left;
        }
    }
}
