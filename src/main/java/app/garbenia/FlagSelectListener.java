/*
 * Receives the non-empty code of the flag a user tapped.
 */
package app.garbenia;

public interface FlagSelectListener {
    void onSelected(String flag);
}
