/*
 * Checks that an Integer lies within the inclusive min and max bounds taken from an IntRange
 * annotation, and records why a value failed.
 */
package validation;

import app.validation3.IntRange;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class IntRangeValidator implements Validator<IntRange, Integer> {

    public int min;
    public int max;
    public String message;

    @Override
    public void init(String fieldName, IntRange ann) throws KfsValidationException {
        // isValid depends on these bounds; before init both are 0, so only 0 would pass.
        min = ann.min();
        max = ann.max();
    }

    @Override
    public boolean isValid(Integer val) {
        // Bounds are inclusive. Example: min 1, max 5 gives 0 too small, 5 valid, 6 too large. The
        // message is set only on failure, so after a later success it still holds the last failure
        // text.
        if (val == null) {
            message = "value is null";
            return false;
        } else if (min > val) {
            message = "value is too small";
            return false;
        } else if (max < val) {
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
