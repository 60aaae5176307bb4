/*
 * Marks a method parameter with a nullable flag that is kept at runtime for reflection and
 * defaults to false when omitted.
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
public @interface ParamOption {
    boolean nullable() default false;
}
