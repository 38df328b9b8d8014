/*
 * Stores an inclusive entry-count range and a message taken from the annotation in init. isValid
 * then compares a map's size to that range, and getMessage returns the message.
 */
package validation3;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.util.Map;

import app.validation.SizeAttributeChecker;
import app.util3.MessageResolver;
import app.validation3.IntRangeMessage;
import validation.Validator;

/**
 * Checks that a Map's entry count falls inside the inclusive range set by init. A null map
 * always passes.
 */
public class MapSizeValidator implements Validator<IntRangeMessage, Map> {

    // Data
    public int minSize;
    public int maxSize;
    public String message;

    // Methods
    @Override
    public void init(String kind, IntRangeMessage annotation) throws KfsValidationException {
        // Runs before the fields are assigned, so a throw leaves them unchanged: 0, 0 and null on
        // a new instance.
        SizeAttributeChecker.validate(annotation);

        minSize = annotation.min();
        maxSize = annotation.max();
        message = MessageResolver.resolve(annotation, kind);
    }

    @Override
    public boolean isValid(Map data) {
        boolean valid;

        if (data == null) {
            valid = true;
        } else {
            int size = data.size();
            // With min 2 and max 5, maps of 2 to 5 entries pass and 1 or 6 fail. If min exceeds
            // max, every non-null map fails.
            valid = size >= minSize && size <= maxSize;
        }

        return valid;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
