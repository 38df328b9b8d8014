package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int card_group_bottom_divider = R.id.card_group_bottom_divider;
    public static final int card_group_close_button = R.id.card_group_close_button;
    public static final int card_group_group = R.id.card_group_group;
    public static final int card_group_list = R.id.card_group_list;
    public static final int card_group_subtitle = R.id.card_group_subtitle;
    public static final int card_group_title = R.id.card_group_title;
    public static final int card_group_top_divider = R.id.card_group_top_divider;
    public static final int card_item_button = R.id.card_item_button;
    public static final int card_item_icon = R.id.card_item_icon;
    public static final int card_item_list = R.id.card_item_list;
    public static final int card_item_thumbnail = R.id.card_item_thumbnail;
    public static final int card_item_title = R.id.card_item_title;
    public static final int constraint_texts_text1 = R.id.constraint_texts_text1;
    public static final int constraint_texts_text2 = R.id.constraint_texts_text2;
    public static final int constraint_texts_text3 = R.id.constraint_texts_text3;
    public static final int constraint_texts_text4 = R.id.constraint_texts_text4;
    public static final int constraint_texts_text5 = R.id.constraint_texts_text5;
    public static final int constraint_texts_text6 = R.id.constraint_texts_text6;
    public static final int constraint_texts_text7 = R.id.constraint_texts_text7;
    public static final int dual_picker_negative_button = R.id.dual_picker_negative_button;
    public static final int dual_picker_picker = R.id.dual_picker_picker;
    public static final int dual_picker_positive_button = R.id.dual_picker_positive_button;
    public static final int dual_picker_subtitle = R.id.dual_picker_subtitle;
    public static final int dual_picker_title = R.id.dual_picker_title;
    public static final int image_card_avatar = R.id.image_card_avatar;
    public static final int image_card_image_one = R.id.image_card_image_one;
    public static final int image_card_image_three = R.id.image_card_image_three;
    public static final int image_card_image_two = R.id.image_card_image_two;
    public static final int image_card_subtitle = R.id.image_card_subtitle;
    public static final int image_card_title = R.id.image_card_title;
    public static final int mixed_button = R.id.mixed_button;
    public static final int mixed_image_one = R.id.mixed_image_one;
    public static final int mixed_image_two = R.id.mixed_image_two;
    public static final int mixed_text_one = R.id.mixed_text_one;
    public static final int mixed_text_three = R.id.mixed_text_three;
    public static final int mixed_text_two = R.id.mixed_text_two;
    public static final int picker_row_button = R.id.picker_row_button;
    public static final int picker_row_picker = R.id.picker_row_picker;
    public static final int picker_row_subtitle = R.id.picker_row_subtitle;
    public static final int picker_row_title = R.id.picker_row_title;
    public static final int two_text_first = R.id.two_text_first;
    public static final int two_text_second = R.id.two_text_second;
    public static final int picker_cancel = R.id.picker_cancel;
    public static final int picker_confirm = R.id.picker_confirm;
    public static final int picker_recycler_view = R.id.picker_recycler_view;
    public static final int picker_title = R.id.picker_title;
    public static final int slot_recycler_view = R.id.slot_recycler_view;
    public static final int slot_number_text = R.id.slot_number_text;
}
