/*
 * Accepts any non-null value; the failure message is worked out per field in init.
 */
package validation;

import app.util3.MessageResolver;
import app.validation3.NotNullRule;

public class NotNullValidator implements Validator<NotNullRule, Object> {

    public String message;

    @Override
    public boolean isValid(Object val) {
        return val != null;
    }

    @Override
    public void init(String fieldName, NotNullRule ann) {
        // The fallback text is built from the field name, so each field gets its own default
        // message.
        message = MessageResolver.resolve(ann.message(), fieldName + " can't be null");
    }

    @Override
    public String getMessage() {
        return message;
    }
}
