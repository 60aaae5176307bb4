/*
 * A documented annotation for parameters, kept at runtime for reflection, carrying a boolean
 * enabled flag that is false when omitted.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParameterFlag {
    boolean enabled() default false;
}
