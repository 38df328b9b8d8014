/*
 * Path fragments built from the platform separator, for example "/debug/" and "location/" on
 * Unix-like systems.
 */
package logging;

import java.io.File;

public class PathConstants {
    public static final  String SEPARATOR = File.separator ;

    public static final String DEBUG_DIR = (SEPARATOR + "debug" + SEPARATOR) ;
    public static final String LOCATION_DIR = "location" + SEPARATOR ;
}
