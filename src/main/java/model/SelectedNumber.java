package model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/** A cell of the Toto number pad: its number ("01".."49" or "R"), picked or not, pickable or not. */
@Data
@NoArgsConstructor
@EqualsAndHashCode(of = "number")
public class SelectedNumber {

    private String number;
    private boolean selected;
    private boolean enabled = true;

    public SelectedNumber(String number) {
        this.number = number;
    }

    public SelectedNumber(String number, boolean enabled) {
        this.number = number;
        this.enabled = enabled;
    }
}
