/*
 * Three integer constants that name theme resources.
 */
package app.res2;

public final class ThemeResourceIds {
    public static final int
            themeA = 2131820566,
            themeB = 2131820567,
            themeC = 2131820568;
}
