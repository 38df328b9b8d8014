/*
 * Checks that a Long is at most the maximum read from a LongValueRule in init(), with the failure
 * message resolved from the rule and the field name. Null always passes.
 */
package validation2;

import app.util3.MessageResolver;

import app.validation3.LongValueRule;

import validation.Validator;

public class LongMaxRule implements Validator<LongValueRule, Long> {

    public long maxValue;
    public String message;


    @Override
    public void init(String name, LongValueRule tinRule) {
        message = MessageResolver.resolve(tinRule, name);
        maxValue = tinRule.value();
    }

    @Override
    public boolean isValid(Long value) {
        if (value==null) {
            return true;
        }
        // maxValue is boxed for compareTo. With a maximum of 10, the value 10 passes and 11 fails.
        return value.compareTo(maxValue) <= 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
