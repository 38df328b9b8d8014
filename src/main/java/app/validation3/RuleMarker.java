/*
 * Runtime-retained meta-annotation for annotation types, also applied to itself, that lets code
 * identify the rule annotations through reflection.
 */
package app.validation3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
@RuleMarker
public @interface RuleMarker {
}
