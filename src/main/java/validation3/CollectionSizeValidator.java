/*
 * Stores an inclusive size range and a message taken from the annotation in init. isValid then
 * tests a collection's size against that range, and getMessage returns the message.
 */
package validation3;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.util.Collection;

import app.validation.SizeAttributeChecker;
import app.util3.MessageResolver;
import app.validation3.IntRangeMessage;
import validation.Validator;

/**
 * Checks that a Collection's element count falls inside the inclusive range set by init. A
 * null collection always passes.
 */
public class CollectionSizeValidator implements Validator<IntRangeMessage, Collection> {

    // Data
    public int minSize;
    public int maxSize;
    public String message;

    // Methods
    @Override
    public void init(String kind, IntRangeMessage annotation) throws KfsValidationException {
        // Runs before any field is set, so if it throws, the fields keep their earlier values: 0,
        // 0 and null on a new instance.
        SizeAttributeChecker.validate(annotation);

        minSize = annotation.min();
        maxSize = annotation.max();
        message = MessageResolver.resolve(annotation, kind);
    }

    @Override
    public boolean isValid(Collection data) {
        boolean valid;

        if (data == null) {
            valid = true;
        } else {
            int size = data.size();
            // With min 1 and max 3, sizes 1 to 3 pass and 0 or 4 fail. Before init both bounds are
            // 0, so only an empty collection passes.
            valid = size >= minSize && size <= maxSize;
        }

        return valid;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
