/*
 * Runtime-retained field annotation, tagged with RuleMarker, with no attributes, so its presence
 * is its only information.
 */
package app.validation3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@RuleMarker
public @interface Marker2 {
}
