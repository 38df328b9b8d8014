/*
 * Runtime-retained field annotation, tagged with RuleMarker, holding an int array, a string array
 * and a message, each empty by default.
 */
package app.validation3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@RuleMarker
public @interface FieldArrayRule {
    int[] intArr() default {};
    String[] strArr() default {};
    String message() default "";
}
