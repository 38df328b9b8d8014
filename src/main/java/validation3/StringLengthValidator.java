/*
 * Stores an inclusive length range and a message from the annotation in init. isValid then checks
 * a character sequence's length against it, and getMessage returns the message.
 */
package validation3;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import app.validation.SizeAttributeChecker;
import app.util3.MessageResolver;
import app.validation3.IntRangeMessage;
import validation.Validator;

/**
 * Checks that a CharSequence's length falls inside the inclusive range set by init. A null
 * value always passes.
 */
public class StringLengthValidator implements Validator<IntRangeMessage, CharSequence> {

    // Data
    public int minLength;
    public int maxLength;
    public String message;

    // Methods
    @Override
    public void init(String kind, IntRangeMessage annotation) throws KfsValidationException {
        // Runs before the fields are set, so a throw leaves the old values: 0, 0 and null on a new
        // instance.
        SizeAttributeChecker.validate(annotation);

        minLength = annotation.min();
        maxLength = annotation.max();
        message = MessageResolver.resolve(annotation, kind);
    }

    @Override
    public boolean isValid(CharSequence data) {
        boolean valid;

        if (data == null) {
            valid = true;
        } else {
            int length = data.length();
            // length counts UTF-16 char units, so a character outside the Basic Multilingual Plane
            // counts as 2. With min 1 and max 3, "abc" passes and "abcd" fails.
            valid = length >= minLength && length <= maxLength;
        }

        return valid;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
