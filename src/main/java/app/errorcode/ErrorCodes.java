/*
 * Maps numeric result codes to fixed names in an unmodifiable table built once when the class
 * loads; unknown codes get a generated text.
 */
package app.errorcode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ErrorCodes {
    private static final Map<Integer, String> messages;

    static {
        Map<Integer, String> map = new HashMap<>();
        map.put(0, "SUCCESS");
        map.put(10000, "INTERNAL_ERROR");
        map.put(10100, "ARGUMENTS_EMPTY");
        map.put(10806, "NOT_YET_SUPPORTED");
        map.put(10808, "AGC_CHECK_FAIL");
        messages = Collections.unmodifiableMap(map);
    }

    public static String getErrorMessage(int code) {
        String message = messages.get(code);
        // Unlisted codes are not an error; for example 42 yields "unknown error code:42", while
        // 10100 yields "ARGUMENTS_EMPTY".
        return message == null ? "unknown error code:" + code : message;
    }
}
