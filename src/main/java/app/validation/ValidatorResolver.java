/*
 * Picks the validator class for one annotation type from the class of the value being checked.
 */
package app.validation;

import java.lang.annotation.Annotation;

import validation.Validator;

public interface ValidatorResolver<A extends Annotation> {

    Class<? extends Validator<A, ?>> resolveValidator(Class<?> validatedClass);
}
