/*
 * Checks that the object is not null through Objects.requireNonNull, which throws a
 * NullPointerException carrying the given message.
 */
package app.check;

import androidx.annotation.RestrictTo;

import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NullCheck {

    public static void requireNonNull(Object obj, String message) {
        Objects.requireNonNull(obj, message);
    }
}
