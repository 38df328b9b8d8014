package app.resids;

import com.solnevel.lottery.R;

/**
 * View ids of the inbox and chat screens, taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int MESSAGE_TEXT = R.id.message_text;
    public static final int adView = R.id.adView;
    public static final int allChatsButton = R.id.allChatsButton;
    public static final int avatar = R.id.avatar;
    public static final int blockBanner = R.id.blockBanner;
    public static final int cameraButton = R.id.cameraButton;
    public static final int card_image = R.id.card_image;
    public static final int card_layout = R.id.card_layout;
    public static final int card_price = R.id.card_price;
    public static final int card_title = R.id.card_title;
    public static final int chat_image = R.id.chat_image;
    public static final int emojiButton = R.id.emojiButton;
    public static final int emojiPanel = R.id.emojiPanel;
    public static final int emoji_image = R.id.emoji_image;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int inboxContainer = R.id.inboxContainer;
    public static final int inputContainer = R.id.inputContainer;
    public static final int itemAction = R.id.itemAction;
    public static final int itemAvatar = R.id.itemAvatar;
    public static final int itemContent = R.id.itemContent;
    public static final int itemImage = R.id.itemImage;
    public static final int itemLink = R.id.itemLink;
    public static final int keyboardButton = R.id.keyboardButton;
    public static final int listContainer = R.id.listContainer;
    public static final int messageInput = R.id.messageInput;
    public static final int messageList = R.id.messageList;
    public static final int multiStateView = R.id.multiStateView;
    public static final int multi_state_view = R.id.multi_state_view;
    public static final int name_text = R.id.name_text;
    public static final int optionsButton = R.id.optionsButton;
    public static final int photoButton = R.id.photoButton;
    public static final int progress_bar = R.id.progress_bar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int recycler_view = R.id.recycler_view;
    public static final int retry_icon = R.id.retry_icon;
    public static final int sendButton = R.id.sendButton;
    public static final int status_text = R.id.status_text;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
    public static final int systemMessageAvatar = R.id.systemMessageAvatar;
    public static final int systemMessageContainer = R.id.systemMessageContainer;
    public static final int systemMessageContent = R.id.systemMessageContent;
    public static final int systemMessageTime = R.id.systemMessageTime;
    public static final int time_text = R.id.time_text;
    public static final int titleView = R.id.titleView;
    public static final int toolbar = R.id.toolbar;
    public static final int unreadCountView = R.id.unreadCountView;
    public static final int conversationAvatar = R.id.conversationAvatar;
    public static final int conversationName = R.id.conversationName;
    public static final int conversationText = R.id.conversationText;
    public static final int conversationTime = R.id.conversationTime;
    public static final int conversationUnread = R.id.conversationUnread;
}
