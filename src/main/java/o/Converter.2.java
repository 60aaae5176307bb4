package o;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface Converter<F, T> {
    @Nullable
    T valueOf(F from);

    /**
     * Both methods return null by default, so a subclass overrides only the direction it supports.
     */
    public static abstract class Factory {
        @Nullable
        public Converter<updateBadgeCoordinates, ?> ReaderException(Type type, Annotation[] annotations, getCheckedIconSize retrofit) {
            return null;
        }

        @Nullable
        public Converter<?, setContentDescriptionExceedsMaxBadgeNumberStringResource> values(Type type, Annotation[] annotations, Annotation[] annotations2, getCheckedIconSize retrofit) {
            return null;
        }
    }
}
