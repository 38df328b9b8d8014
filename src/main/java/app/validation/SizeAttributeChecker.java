/*
 * Rejects IntRangeMessage bounds where min or max is negative or max is below min; equal bounds
 * such as min 3 and max 3 pass.
 */
package app.validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import app.validation3.IntRangeMessage;

public class SizeAttributeChecker {

    public static void validate(IntRangeMessage annotation) throws KfsValidationException {
        int min = annotation.min();
        int max = annotation.max();
        if (min < 0) {
            throw new KfsValidationException("min can't be negative");
        }
        if (max < 0) {
            throw new KfsValidationException("max can't be negative");
        }
        if (max < min) {
            throw new KfsValidationException("max should be bigger than min");
        }
    }
}
