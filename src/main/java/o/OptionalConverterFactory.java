package o;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

public final class OptionalConverterFactory extends left.HWType {
    OptionalConverterFactory() {
    }

    @Override
    @Nullable
    public final left<updateBadgeCoordinates, ?> ReaderException(Type type, Annotation[] annotationArr, getCheckedIconSize converters) {
        if (isDragged.RemoteActionCompatParcelizer(type) != Optional.class) {
            return null;
        }
        // wraps the converter of the inner type so that its result is delivered as an Optional
        return new OptionalAdapter(converters.values(null, isDragged.values(0, (ParameterizedType) type), annotationArr));
    }

    static final class OptionalAdapter<T> implements left {
        private final left<updateBadgeCoordinates, T> delegate;

        @Override
        public final Object valueOf(Object obj) {
            return Optional.ofNullable(this.delegate.valueOf((updateBadgeCoordinates) obj));
        }

        OptionalAdapter(left<updateBadgeCoordinates, T> left) {
            this.delegate = left;
        }
    }
}
