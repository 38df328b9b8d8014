package app.common;

import com.solnevel.lottery.R;

/**
 * Literal int constants are copied into readers at compile time; rebuild them after changes.
 */
public final class LayoutIds {
    public static final int firstLayoutId = 2130903045;
    public static final int secondLayoutId = 2130903046;
    public static final int thirdLayoutId = 2130903047;

    // Fields read by the present callers, against the app's generated R.
    public static final int card_group = R.layout.card_group;
    public static final int card_item = R.layout.card_item;
    public static final int constraint_mixed = R.layout.constraint_mixed;
    public static final int constraint_texts = R.layout.constraint_texts;
    public static final int constraint_two_text = R.layout.constraint_two_text;
    public static final int dual_button_picker = R.layout.dual_button_picker;
    public static final int image_card = R.layout.image_card;
    public static final int image_root = R.layout.image_root;
    public static final int picker_row = R.layout.picker_row;
    public static final int recycler_root = R.layout.recycler_root;
    public static final int text_root = R.layout.text_root;
    public static final int tts_languages = R.array.tts_languages;
    public static final int dialog_item_picker = R.layout.dialog_item_picker;
    public static final int view_slot_machine = R.layout.view_slot_machine;
    public static final int item_slot_number = R.layout.item_slot_number;
}
