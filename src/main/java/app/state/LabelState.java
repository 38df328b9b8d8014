/*
 * Holds a label's text and enabled flag, which start as null and false until set.
 */
package app.state;

public class LabelState {
    private String text;
    private boolean enabled;

    public String getText() {
        return text;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }
}
