/*
 * Runtime-retained field annotation, tagged with RuleMarker, with an int min defaulting to zero
 * and a required max.
 */
package app.validation3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@RuleMarker
public @interface IntRange {
    int min() default 0;
    int max();
}
