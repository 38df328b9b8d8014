/*
 * Formats dates with SimpleDateFormat instances cached per thread and per pattern, because one
 * SimpleDateFormat must not be shared across threads. Each thread reuses one instance per pattern
 * string.
 */
package logging;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {
    /**
     * Each thread starts with its own empty map; the default locale is captured when a pattern's
     * instance is first created.
     */
    private static ThreadLocal<Map<String, SimpleDateFormat>> formatters = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Nullable
        protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>(0);
        }
    };

    public static String format2(Date source, String pattern) {
        return getFormat(pattern).format(source);
    }

    private static SimpleDateFormat getFormat(String pattern) {
        Map<String, SimpleDateFormat> map = formatters.get();
        SimpleDateFormat simpleDateFormat = map.get(pattern);
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            map.put(pattern, simpleDateFormat);
        }
        return simpleDateFormat;
    }
}
