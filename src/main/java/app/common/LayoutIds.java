/*
 * Holds three int constants, each compile-time and copied by javac into any class that reads it.
 */
package app.common;

public final class LayoutIds {
    public static final int firstLayoutId = 2130903045;
    public static final int secondLayoutId = 2130903046;
    public static final int thirdLayoutId = 2130903047;
}
