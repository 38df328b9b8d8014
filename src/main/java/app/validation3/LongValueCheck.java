/*
 * Runtime-retained field annotation, tagged with RuleMarker, with a required long value and an
 * optional message that defaults to empty.
 */
package app.validation3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@RuleMarker
public @interface LongValueCheck {
    long value();
    String message() default "";
}
