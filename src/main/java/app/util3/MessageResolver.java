package app.util3;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * The message a validator reports: the rule's own message when it gives one, else a default
 * naming the field.
 */
public final class MessageResolver {

    public static String resolve(String message, String fallback) {
        return message == null || message.isEmpty() ? fallback : message;
    }

    /** Reads the rule's message() (rules without one get the default). */
    public static String resolve(Annotation rule, String fieldName) {
        String message = null;
        try {
            Method m = rule.annotationType().getMethod("message");
            message = (String) m.invoke(rule);
        } catch (ReflectiveOperationException | ClassCastException e) {
            message = null;
        }
        return resolve(message, fieldName + " is invalid");
    }
}
