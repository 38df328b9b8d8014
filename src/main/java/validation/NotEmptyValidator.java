/*
 * Rejects null and zero-length strings, and uses a message worked out once in init.
 */
package validation;

import android.text.TextUtils;

import app.validation3.NotEmptyRule;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import app.util3.MessageResolver;

public class NotEmptyValidator implements Validator<NotEmptyRule, String> {

    public String message;

    @Override
    public void init(String fieldName, NotEmptyRule ann) throws KfsValidationException {
        message = MessageResolver.resolve(ann.message(), fieldName + " can't be empty");
    }

    @Override
    public boolean isValid(String val) {
        // TextUtils.isEmpty is true for null or length 0, so null fails here, unlike in the blank
        // check, while " " passes.
        return !TextUtils.isEmpty(val);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
