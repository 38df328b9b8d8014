/*
 * Inserts a space after every groupSize characters of an EditText as the user types or pastes,
 * keeping the cursor beside the character it was at. beforeTextChanged records length, non-space
 * count, space count and cursor. onTextChanged compares these with the new text to decide whether
 * a rewrite is needed and how far the cursor must shift. afterTextChanged strips spaces,
 * re-inserts them at group boundaries, replaces the whole text and moves the cursor. The
 * isFormatting flag carries the decision into afterTextChanged and lets the callbacks caused by
 * that rewrite pass without formatting again.
 */
package app.widget;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import androidx.annotation.NonNull;

public class NumberSpaceTextWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * Characters per group. With 4, input 12345678 shows as 1234 5678, and no space follows a full
     * last group.
     */
    private int groupSize;
    /**
     * Cursor end as it was before the edit; compared with the new cursor to tell typing forward
     * from deleting.
     */
    private int previousSelection;
    /**
     * Set when the new non-space count differs from what the edit's before and count arguments
     * predict. The cursor then moves by cursorOffset instead of by the one-step rule.
     */
    private boolean needsCursorOffset;
    private int cursorOffset;
    /**
     * These three describe the text before the edit and feed the comparisons in onTextChanged.
     */
    private int previousSpaceCount;
    private int previousLength;
    private int previousDigitCount;
    /**
     * True from the onTextChanged that decides to reformat until the next onTextChanged, which is
     * the one caused by the rewrite. That nested call clears it and returns, so its
     * afterTextChanged does nothing.
     */
    private boolean isFormatting;
    /**
     * Rebuilt on each rewrite from the spaceless text. beforeTextChanged empties it, including
     * during the nested pass, which does not matter because the outer pass has already taken its
     * string.
     */
    private StringBuffer digitBuffer = new StringBuffer();
    /**
     * Marks an insert of at least groupSize characters at once; afterTextChanged then moves the
     * cursor one position per complete group inserted.
     */
    private boolean hasPendingInsert;
    private int insertedCount;

    /**
     * @param editText  The text for which the given watcher will be added.
     * @param groupSize empty space position distance
     */
    public NumberSpaceTextWatcher(@NonNull EditText editText, int groupSize) {
        // Only the exact values TYPE_CLASS_NUMBER and TYPE_CLASS_TEXT pass. Any added flag or
        // variation changes the value and the constructor throws.
        int inputType = editText.getInputType();
        if (inputType == InputType.TYPE_CLASS_NUMBER) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            // A number field is switched to text so spaces can be stored. The key listener is set
            // after setInputType, which installs its own, so only digits and spaces are typed.
            editText.setKeyListener(new SpaceDigitsKeyListener());
        } else if (inputType != InputType.TYPE_CLASS_TEXT) {
            throw new IllegalArgumentException(
                    "NumberSpaceTextWatcher only support TEXT and NUMBER InputType!");
        }
        // The watcher does not register itself; the caller must pass it to
        // editText.addTextChangedListener.
        this.editText = editText;
        this.groupSize = groupSize;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        // Counts characters other than spaces; in a text field these need not be digits.
        previousDigitCount = s.toString().replaceAll(" ", "").length();
        previousSelection = editText.getSelectionEnd();

        // Emptied here so each rewrite starts from nothing, since afterTextChanged only appends.
        if (digitBuffer.length() > 0) {
            digitBuffer.delete(0, digitBuffer.length());
        }

        previousSpaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                previousSpaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //Get the character count
        int newTextLength = s.length();
        //Get the digit count
        int newTextDigitCount = s.toString().replaceAll(" ", "").length();

        //Several characters inserted at once
        if (groupSize >= 2 && count >= groupSize) {
            // Recorded before the early returns, so the nested call from the rewrite resets it
            // too; the outer afterTextChanged has already used it by then.
            hasPendingInsert = true;
            insertedCount = count;
        } else {
            hasPendingInsert = false;
            insertedCount = 0;
        }

        if (isFormatting) {
            isFormatting = false;
            return;
        }

        // Text shorter than groupSize cannot need a space; for groupSize 4 that is at most 3
        // characters, which are left as is.
        if (newTextLength <= groupSize - 1) {
            isFormatting = false;
            return;
        }

        // An edit that keeps the same length and the same non-space count, such as one digit
        // replacing another, leaves the spacing valid and skips the rewrite.
        if (previousLength == newTextLength && previousDigitCount == newTextDigitCount) {
            isFormatting = false;
            return;
        }

        isFormatting = true;

        // A single deleted character, even a space, keeps the one-step cursor rule. A deleted
        // space comes back in the rewrite because spaces are recomputed from the other characters.
        if (before == 1 && count == 0) {
            // delete one character
            needsCursorOffset = false;
        } else if (previousLength - previousSpaceCount - before + count == newTextDigitCount) {
            // normal input
            needsCursorOffset = false;
        } else {
            needsCursorOffset = true;
        }

        if (needsCursorOffset) {
            // The expected count assumes every removed character was a digit and every inserted
            // one is. With 1234 5678, replacing the selection "4 5" by "9" expects 9-1-3+1=6 but
            // finds 7 in 1239678, so the cursor shifts by 1.
            cursorOffset = newTextDigitCount - (previousLength - previousSpaceCount - before + count);
        } else {
            cursorOffset = 0;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!isFormatting) {
            return;
        }

        // Cursor position in the unformatted text, before spaces are re-inserted.
        int currentSelection = editText.getSelectionEnd();

        digitBuffer.append(s.toString().replace(" ", ""));

        int spaceCount = 0;
        for (int i = 0; i < digitBuffer.length(); i++) {
            // After k spaces the next one belongs at groupSize*(k+1)+k, so with groupSize 4 spaces
            // land at indices 4, 9 and 14. The loop bound grows with each insert, and a space goes
            // in only where a character already sits, so none trails the text.
            if (i == groupSize * (spaceCount + 1) + spaceCount) {
                digitBuffer.insert(i, ' ');
                spaceCount++;
            }
        }

        //Adjust the cursor position
        if (hasPendingInsert) {
            // Moves one position per full group inserted; pasting 8 digits with groupSize 4 adds
            // 2.
            int groupsAdded = insertedCount / groupSize;
            //Multiple numbers entered at once
            currentSelection += groupsAdded;
            hasPendingInsert = false;
        } else if (needsCursorOffset) {
            //Numbers are not entered sequentially
            currentSelection += cursorOffset;
        } else {
            //Just enter one number at a time
            if (currentSelection % (groupSize + 1) == 0) {
                //When the previous content is less, it will be forward one position, otherwise it will be back one position
                if (previousSelection <= currentSelection) {
                    // Typing forward onto a group boundary skips past the new space. With
                    // groupSize 4, typing a fifth digit into 1234 leaves the cursor at 5, which
                    // becomes 6 in 1234 5.
                    currentSelection++;
                } else {
                    // Deleting back onto a boundary steps before it. Backspacing the 5 in 1234 5
                    // leaves the cursor at 5, which moves to 4, the end of the new text 1234.
                    currentSelection--;
                }
            }
        }

        String formatted = digitBuffer.toString();
        // Keeps the cursor between 0 and the formatted length, since Selection.setSelection throws
        // for an index outside the text.
        if (currentSelection > formatted.length()) {
            currentSelection = formatted.length();
        } else if (currentSelection < 0) {
            currentSelection = 0;
        }

        //Reset text
        s.replace(0, s.length(), formatted);
        // The s.replace just above re-enters all three callbacks; the cursor is set only after
        // that nested pass has returned.
        Selection.setSelection(editText.getText(), currentSelection);
    }

    /**
     * Accepts only the ten digits and the space, for a field converted from TYPE_CLASS_NUMBER.
     */
    private class SpaceDigitsKeyListener extends DigitsKeyListener {
        private char[] acceptedChars = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ' '
        };

        @NonNull
        @Override
        protected char[] getAcceptedChars() {
            return acceptedChars;
        }
    }

}
