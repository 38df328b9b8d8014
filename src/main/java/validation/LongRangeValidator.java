/*
 * Checks that a Long lies within the inclusive bounds from a LongRange annotation, and records why
 * a value failed.
 */
package validation;

import app.validation3.LongRange;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class LongRangeValidator implements Validator<LongRange, Long> {

    /**
     * Boxed fields: before init they are null, and the comparisons in isValid would throw a
     * NullPointerException when unboxing.
     */
    public Long min;
    public Long max;
    public String message;

    @Override
    public void init(String fieldName, LongRange ann) throws KfsValidationException {
        min = ann.min();
        max = ann.max();
    }

    @Override
    public boolean isValid(Long val) {
        // Bounds are inclusive, as in the Integer version. The message is only written on failure
        // and keeps its last value after a success.
        if (val == null) {
            message = "value is null";
            return false;
        } else if (val < min) {
            message = "value is too small";
            return false;
        } else if (val > max) {
            message = "value is too large";
            return false;
        }

        return true;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
