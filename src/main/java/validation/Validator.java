/*
 * Defines the validator contract used by the rule classes: init reads settings from the
 * annotation, isValid tests one value, and getMessage returns the failure text.
 */
package validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

public interface Validator<Ann extends Annotation, Val> {

    /**
     * Implementations read their bounds or message here, so init must run before isValid or
     * getMessage.
     */
    void init(String fieldName, Ann ann) throws KfsValidationException;

    boolean isValid(Val val);

    String getMessage();
}
