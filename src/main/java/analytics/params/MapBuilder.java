/*
 * Contract for objects that produce an ordered string-to-string parameter map.
 */
package analytics.params;

import java.util.LinkedHashMap;

public interface MapBuilder {
    LinkedHashMap<String, String> build();
}
