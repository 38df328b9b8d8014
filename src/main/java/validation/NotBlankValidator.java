/*
 * Rejects character sequences that contain only whitespace, but lets null through. The failure
 * message is fixed once in init.
 */
package validation;

import app.util3.MessageResolver;
import app.validation3.NotBlankRule;

public class NotBlankValidator implements Validator<NotBlankRule, CharSequence> {

    public String message;

    @Override
    public void init(String fieldName, NotBlankRule ann) {
        // The text is worked out once per field in init, so every failure for that field reports
        // the same message.
        message = MessageResolver.resolve(ann.message(), fieldName + " can't be blank");
    }

    @Override
    public boolean isValid(CharSequence val) {
        // A null value is accepted here; only present values must be non-blank.
        if (val == null) return true;
        // trim removes leading and trailing characters up to U+0020, so "   " fails while " a "
        // passes.
        String tmp = val.toString().trim();
        return tmp.length() > 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
