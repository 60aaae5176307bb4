/*
 * Method annotation kept at runtime so reflection can read it; value must be given, and enabled is
 * false unless set.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MethodOptions {
    boolean enabled() default false;
    String[] value();
}
