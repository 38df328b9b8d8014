/*
 * Runtime-retained field annotation, tagged with RuleMarker, with every attribute optional: min
 * defaults to zero, max to Integer.MAX_VALUE and message to empty.
 */
package app.validation3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@RuleMarker
public @interface IntRangeMessage {
    int min() default 0;
    int max() default Integer.MAX_VALUE;
    String message() default "";
}
