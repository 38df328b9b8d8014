/*
 * Single-method listener receiving an event as two strings.
 */
package ads.listener;

public interface Callback {
    void onEvent(String str1,String str2);
}
