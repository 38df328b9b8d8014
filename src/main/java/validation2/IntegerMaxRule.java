/*
 * Checks that an Integer is at most a maximum read from a LongValueRule, which init() must set
 * before isValid() runs. Null always passes, and the message is resolved from the rule and the
 * field name.
 */
package validation2;

import app.util3.MessageResolver;

import app.validation3.LongValueRule;

import validation.Validator;

public class IntegerMaxRule implements Validator<LongValueRule, Integer> {

    public long maxValue;
    public String message;


    @Override
    public void init(String name, LongValueRule tinRule) {
        message = MessageResolver.resolve(tinRule, name);
        maxValue = tinRule.value();
    }

    @Override
    public boolean isValid(Integer value) {
        if (value==null) {
            return true;
        }
        // A maximum at or above the int limit passes every value and keeps the parse below within
        // int range.
        if (maxValue >= Integer.MAX_VALUE){
            return true;
        }
        // Turns the long maximum into an Integer through its text. With a maximum of 100, the
        // value 100 passes and 101 fails.
        Integer otherValue = Integer.parseInt("" + maxValue);
        return value.compareTo(otherValue) <= 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
