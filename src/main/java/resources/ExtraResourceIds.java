/*
 * Holds four integer constants with literal values, which are inlined into any code that reads
 * them.
 */
package resources;

public final class ExtraResourceIds {

    public static final int res7f130149 = 2131951945;

    public static final int res7f13014a = 2131951946;

    public static final int res7f13014b = 2131951947;

    public static final int res7f13014c = 2131951948;
}
