package app.lottery.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One line of Toto numbers as a LotteryNumberView shows it: the numbers, those still unread
 * ("?"), those matching the draw, and the draw's additional number.
 */
@Data
@NoArgsConstructor
public class LotteryNumberModel implements Serializable {

    private String serialNumber;
    private String title;
    private boolean selected;
    private List<String> numbers = new ArrayList<>();
    /** Numbers the scan could not read (they contain "?"). */
    private List<String> fixedNumbers = new ArrayList<>();
    private List<String> matchedNumbers = new ArrayList<>();
    /** The draw's additional number; a match with it is marked apart. */
    private String additionalNumber;
    /** The last drawn number (the additional number of the draw the line is checked against). */
    private String lastNumber;
    private boolean showMatches;

    public LotteryNumberModel(String serialNumber, boolean selected, List<String> numbers, List<String> fixedNumbers) {
        this.serialNumber = serialNumber;
        this.title = serialNumber;
        this.selected = selected;
        this.numbers = numbers;
        this.fixedNumbers = fixedNumbers;
    }
}
