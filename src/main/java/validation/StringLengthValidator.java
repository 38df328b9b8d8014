/*
 * Checks that a string's length lies within the inclusive bounds from an IntBounds annotation, and
 * records which check failed.
 */
package validation;

import app.validation3.IntBounds;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class StringLengthValidator implements Validator<IntBounds, String> {

    public int min;
    public int max;
    public String message;

    @Override
    public void init(String fieldName, IntBounds ann) throws KfsValidationException {
        // Before init, both bounds are 0, so only the empty string would pass.
        min = ann.min();
        max = ann.max();
    }

    @Override
    public boolean isValid(String val) {
        if (val == null) {
            message = "string is null";
            return false;
        } else if (val.length() < min) {
            message = "string length is too short";
            return false;
        } else if (val.length() > max) {
            message = "string length is too long";
            return false;
        }

        return true;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
