/*
 * Holds three int constants whose names repeat ResourceIds2 fields but whose values differ.
 */
package app.res2;

@SuppressWarnings("unused")
public final class ExtraResourceIds {
    public static final int resourceIdLowerA = 2131952104;
    public static final int resourceIdLowerB = 2131952105;
    public static final int resourceIdLowerC = 2131953095;
}
