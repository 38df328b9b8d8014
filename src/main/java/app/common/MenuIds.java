/*
 * Holds three int constants, each compile-time and copied by javac into any class that reads it.
 */
package app.common;

public final class MenuIds {
    public static final int firstResourceId = 2131623948;
    public static final int secondResourceId = 2131623956;
    public static final int thirdResourceId = 2131623957;
}
