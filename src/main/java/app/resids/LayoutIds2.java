package app.resids;

import com.solnevel.lottery.R;

/**
 * Layouts of the inbox and chat screens, taken from the app's generated R.
 */
public final class LayoutIds2 {

    private LayoutIds2() {
    }

    public static final int CHAT_TEXT_MINE = R.layout.chat_text_mine;
    public static final int CHAT_TEXT_OTHER = R.layout.chat_text_other;
    public static final int activityBuyAndSellChatList = R.layout.activity_buy_and_sell_chat_list;
    public static final int activityInbox = R.layout.activity_inbox;
    public static final int activityInboxMessages = R.layout.activity_inbox_messages;
    public static final int chat_card_mine = R.layout.chat_card_mine;
    public static final int chat_card_other = R.layout.chat_card_other;
    public static final int chat_emoji_mine = R.layout.chat_emoji_mine;
    public static final int chat_emoji_other = R.layout.chat_emoji_other;
    public static final int chat_image_mine = R.layout.chat_image_mine;
    public static final int chat_image_other = R.layout.chat_image_other;
    public static final int systemMessageItem = R.layout.system_message_item;
    public static final int hintText = R.layout.hint_text;
    public static final int textItem = R.layout.text_item;
    public static final int toolbarRecycler = R.layout.toolbar_recycler;
    public static final int fragmentInbox = R.layout.fragment_inbox;
    public static final int conversationItem = R.layout.conversation_item;
}
