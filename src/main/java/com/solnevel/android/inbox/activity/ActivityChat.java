/*
 * An Android chat screen for one conversation. It keeps the local inbox database as the single
 * source for the message list: network loads, 2-second polling and outgoing sends all write rows
 * into the database, and a Flowable on that table pushes every change back into the adapter.
 * Outgoing text, emoji, related-item cards and photos are first inserted as local rows, then
 * posted, and the row is updated from the server reply or marked failed. The conversation comes
 * from an intent extra or is fetched by attendee id, and refreshHeader must run only after it is
 * set. Onward steps, such as blocking, feedback, phone actions and verification, run through
 * dialogs and RxJava permission requests.
 */
package com.solnevel.android.inbox.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import app.helper.CacheFileHelper;
import app.user.UserCache;
import app.conversation.db.InboxDatabaseHolder;
import app.chat.ChatAdapter;
import app.garbenia.FlagSelectListener;
import app.helper.DialogHelper;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.JsonUtils;
import app.util.PrefsUtils;
import app.util.ToastUtils;
import deeplink.DeepLinkRouter;
import account.AccountManager;
import chatutils.ConversationUtils;
import chatutils.SelectionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import logging.Logger;
import me.iwf.photopicker.PhotoPicker;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.inbox.db.InboxDataBase;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;
import com.solnevel.android.restfulapi.conversation.model.MessageError;
import com.solnevel.android.restfulapi.conversation.model.MessageExt;
import com.solnevel.android.restfulapi.conversation.model.MessagePost;
import com.solnevel.android.restfulapi.conversation.model.RequestConversationByAttendeeId;
import com.solnevel.android.uikit.emojipanel.EmojiPanelView;
import com.solnevel.android.uikit.toolbar.BaseToolbar;
import com.solnevel.lottery.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Listens for its own view clicks, adapter callbacks (phone, link, message click and long click,
 * load more), emoji selection and emoji panel visibility.
 */
public class ActivityChat extends BaseActivity implements View.OnClickListener,
        ChatAdapter.ChatListener, FlagSelectListener, EmojiPanelView.OnEmojiPanelStateChangedListener {

    private User currentUser;
    private EmojiPanelView emojiPanel;
    private BaseToolbar toolbar;
    private RecyclerView messageList;
    private TextView unreadCountView;
    private ImageView keyboardButton;
    private TextView titleView;
    private ImageView optionsButton;
    private ImageView emojiButton;
    private ImageView cameraButton;
    private ImageView photoButton;

    private RelativeLayout inputContainer;
    private EditText messageInput;
    private TextView sendButton;
    /**
     * Paging offset for history requests; each successful page adds 20, so the pages asked for
     * start at 0, 20, 40 and so on.
     */
    private int messageOffset;

    private ChatAdapter messageAdapter;
    /**
     * Mirrors the block list reply and each block toggle; the options dialog uses it to choose
     * between the block and unblock entries.
     */
    private boolean blocked;
    private Conversation conversation;
    /**
     * Server timestamp from the last history page's "X-Message_Timestamp" header; sent as "since"
     * when older pages are requested.
     */
    private Long newestTimestamp;
    private InputMethodManager inputMethodManager;
    private boolean keyboardVisible;
    private MediaPlayer mediaPlayer;
    /**
     * Absolute path of the temp file handed to the camera app; read back when request 1047
     * returns.
     */
    private String cameraImagePath;
    /**
     * Request id passed to the login deep link, so onLoginEvent reacts only to the login this
     * screen started.
     */
    private int loginRequestId;

    /**
     * The poll request in flight; it is disposed before each new poll, so at most one poll runs at
     * a time.
     */
    private Disposable pollDisposable;
    /**
     * Gates the poll timer ticks; onResume sets it and onPause clears it.
     */
    private boolean polling = false;
    /**
     * Guards loadMessages against overlapping first-page requests; cleared on success and on
     * error.
     */
    private boolean loadingMessages;
    /**
     * Set once the first network page is stored; until then a load-more request repeats
     * loadMessages instead of paging.
     */
    private boolean hasLoadedHistory;
    /**
     * Written by storeLoadedMessages on the main thread and by mergeNewMessages on an IO thread,
     * then read on timer ticks, hence volatile.
     */
    private volatile Long sinceTimestamp;

    private InboxDataBase inboxDb;
    private int msgType;
    private int attendeeId;
    private ImageView blockBanner;
    private String title;
    private int relatedId;
    private float price;
    private String imageUrl;
    private String scheme;
    /**
     * Unread count from the intent, shown as a badge by bindViews; 0 or less hides the badge.
     */
    private int unreadCount;

    /**
     * A timer of Integer.MAX_VALUE ms that ticks every 2000 ms, which in practice keeps a poll
     * running every two seconds for as long as the timer is not cancelled.
     */
    private final CountDownTimer pollTimer = new CountDownTimer(Integer.MAX_VALUE, 2000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks keep coming while paused, but they only poll while polling is true;
            // pollMessages also checks resumed.
            if (polling) {
                pollMessages();
            }
        }

        @Override
        public void onFinish() {
            // Restarts the countdown if it ever runs out, so polling does not stop on its own;
            // onDestroy cancels it.
            ActivityChat.this.pollTimer.start();
        }
    };
    /**
     * True between onResume and onPause.
     */
    private boolean resumed;

    /**
     * The argument is the state before the toggle: true posts an unblock and false posts a block
     * for the attendee. On success, onBlockToggled receives the same flag and flips the banner and
     * the field.
     */
    private void toggleBlock(boolean blocked) {
        final User attendee = ConversationUtils.getAttendee(conversation);
        if (conversation == null || attendee == null) {
            return;
        }
        final int attendeeId = attendee.getId();
        final Completable completable;
        // Example: the options dialog passes blockedNow = true, so postUnblock runs, and
        // onBlockToggled(true) then sets blocked to false and hides the banner.
        if (blocked) {
            completable = ApiClient.getService(ConversationApiRx.class).postUnblock(attendeeId);
        } else {
            completable = ApiClient.getService(ConversationApiRx.class).postBlock(attendeeId);
        }
        // Errors are only printed, so a failed call leaves the banner and the blocked field as
        // they were.
        disposeOnDestroy(completable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onBlockToggled(blocked), Throwable::printStackTrace));
    }

    /**
     * Opens the chat for an attendee; with an id of 0 or less no extra is written, so init reads
     * the default -1 and onCreate goes on to the conversation extra or the error dialog.
     */
    public static void startWithAttendee(Context context, Integer attendeeId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityChat.class);
        // Unboxes attendeeId, so a null Integer throws here.
        if (attendeeId > 0) {
            intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_ATTENDEE_ID", attendeeId);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the chat for an attendee together with a related item (title, image, price, id,
     * scheme) and an optional prefilled text. sendMessage sends the item as a card before the
     * user's first message.
     */
    public static void startWithParams(Context context, Integer attendeeId, Integer msgType, String title, String imageUrl,
                                       Float price, Integer relatedId, String scheme, String hint) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityChat.class);
        intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_ATTENDEE_ID", attendeeId);
        intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_MSG_TYPE", msgType);
        intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_TITLE", title);
        intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_IMAGE", imageUrl);
        intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_PRICE", price);
        intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_RELATED_ID", relatedId);
        intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_SCHEME", scheme);
        intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_HINT", hint);
        context.startActivity(intent);
    }

    /**
     * Reads the IME inset from the decor view's current root insets; no insets yet counts as
     * hidden.
     */
    private boolean isKeyboardVisible() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * Any non-empty block list for this attendee counts as blocked; its elements are not
     * inspected.
     */
    private void updateBlockState(List<?> result) throws Exception {
        if (result.size() > 0) {
            blockBanner.setVisibility(View.VISIBLE);
            blocked = true;
        } else {
            blockBanner.setVisibility(View.GONE);
            blocked = false;
        }
    }

    /**
     * Runs once a conversation is known. It sets the title, checks the block state, shows up to 20
     * cached rows at once, subscribes to database changes, requests the first network page and
     * starts the poll timer.
     */
    private void refreshHeader() {
        final User attendee = ConversationUtils.getAttendee(conversation);
        if (conversation == null || attendee == null) {
            titleView.setText("");
        } else {
            titleView.setText(attendee.getName());
        }
        // The block list is keyed by the attendee id as a string.
        if (conversation != null && attendee != null) {
            loadBlockList(String.valueOf(attendee.getId()));
        }
        // The cached rows are loaded synchronously before the Flowable is subscribed, so the list
        // is not empty while the first emission is pending.
        loadLocalMessages();
        observeLocalMessages();
        loadMessages();
        startPolling();
    }

    /**
     * Flips both the field and the banner and shows a 3-unit icon toast; the flag is the state
     * before the toggle, as in toggleBlock.
     */
    private void onBlockToggled(boolean blocked) throws Exception {
        if (blocked) {
            this.blocked = false;
            DialogHelper.showIconToast(this, toolbar, R.drawable.inbox_icon_unblocked,
                    getString(R.string.toastUnblocked), 3);
            blockBanner.setVisibility(View.GONE);
        } else {
            this.blocked = true;
            DialogHelper.showIconToast(this, toolbar, R.drawable.inbox_icon_blocked,
                    getString(R.string.toastBlocked), 3);
            blockBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches up to 1000 messages newer than sinceTimestamp, zipped with the rows stored for the
     * conversation, and hands the pair to mergeNewMessages. The resulting inserts reach the screen
     * through the observer set up by observeLocalMessages.
     */
    private void pollMessages() {
        if (!resumed) {
            return;
        }
        if (conversation == null) {
            return;
        }
        // Cancels an unfinished earlier poll so slow responses do not pile up behind the 2-second
        // ticks.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        final Map<String, Long> query = new HashMap<>();
        // Without a stored timestamp, or with 0, no "since" is sent and the request starts from
        // offset 0 with no lower bound.
        if (sinceTimestamp != null && sinceTimestamp != 0) {
            query.put("since", sinceTimestamp);
        }
        // The last argument of getMessages is 2 here and 1 for the paged history loads.
        pollDisposable = Single.zip(ApiClient.getService(ConversationApiRx.class)
                        .getMessages(conversation.getId(), 0, 1000, query, 2),
                inboxDb.conversationDao().queryMessagesSingle(conversation.getId()),
                Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::mergeNewMessages, e -> ignoreError(e));
        // Also registered for disposal at destroy; disposing an already finished request has no
        // effect.
        disposeOnDestroy(pollDisposable);

    }

    /**
     * When logged in, opens feedback tagged "inbox" for the attendee. Otherwise it starts login
     * with channel 901 and a fresh request id, and onLoginEvent calls this method again after a
     * matching login.
     */
    private void openFeedback() {
        if (AccountManager.getInstance().isLoggedIn()) {
            final User attendee = ConversationUtils.getAttendee(conversation);
            if (attendee != null) {
                ActivityFeedback.startByRelatedId(this, "inbox", attendee.getId());
            }
        } else {
            // A new id per attempt, so a login result from an earlier attempt is ignored.
            loginRequestId = BaseActivity.getUniqueId();
            DeepLinkRouter.openLoginWithChannelAndId(this, 901, loginRequestId);
        }
    }

    /**
     * Any failure to fetch the conversation by attendee ends in the exit dialog, because nothing
     * on this screen works without a conversation.
     */
    private void onConversationError(Throwable t) throws Exception {
        t.printStackTrace();
        showConversationError();
    }

    /**
     * Requests the first 20 messages at the current offset. storeLoadedMessages writes them to the
     * database, and the database observer updates the list.
     */
    private void loadMessages() {
        if (conversation == null) {
            return;
        }
        // A second call while the first request is pending returns at once; the flag is reset in
        // both the success and the error path.
        if (loadingMessages) {
            return;
        }
        loadingMessages = true;
        // Sent empty, so this request carries no "since" bound.
        final Map<String, Long> query = new HashMap<>();
        disposeOnDestroy(ApiClient.getService(ConversationApiRx.class)
                .getMessages(conversation.getId(), messageOffset, 20, query, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::storeLoadedMessages,
                        this::onMessagesLoadError));
    }

    /**
     * Stores the conversation before refreshHeader, which reads it everywhere it works.
     */
    private void onConversationLoaded(Conversation result) throws Exception {
        conversation = result;
        hideLoadingDialog();
        refreshHeader();
    }

    /**
     * Applies only to message types 13 and 14 with a cached user. It scans the user's contacts of
     * type 1: a status of 1 ends the scan and suppresses the dialog, and a status of 2 records the
     * contact as "countryCodeId|telCode|countryName|phone" for the OTP step. In every other case
     * the verify dialog is shown.
     */
    private void verifyPhone() {
        // By Java precedence this reads as (type is neither 13 nor 14) or (no user).
        if (msgType != 13 && msgType != 14 || currentUser == null) {
            return;
        }
        boolean status = true;
        boolean verifyPhone = false;
        String phoneInfo = null;
        List<User.VerifyContact> contacts = currentUser.getVerifyContacts();
        if (contacts != null) {
            for (User.VerifyContact contact : contacts) {
                if (contact.getContactType() != 1) {
                    continue;
                }
                // Integer.valueOf(1).equals() tolerates a null status, which matches neither
                // branch and leaves the contact ignored.
                if (Integer.valueOf(1).equals(contact.getStatus())) {
                    status = false;
                    break;
                } else if (Integer.valueOf(2).equals(contact.getStatus())) {
                    verifyPhone = true;
                    phoneInfo = contact.getCountryCodeId() + "|"
                            + contact.getTelCode() + "|"
                            + contact.getCountryName() + "|"
                            + contact.getPhone();
                }
            }
        }
        // The preference is set before the dialog is shown, so the send button does not call this
        // again, whatever the user picks.
        if (status) {
            //show verify dialog
            PrefsUtils.putValue(this, "key_chat_verify_phone", Boolean.TRUE);
            showVerifyDialog(verifyPhone, phoneInfo);
        }
    }

    /**
     * Appends a page of older messages straight to the adapter, not through the database. A page
     * shorter than 20 is passed as the last page; for example, 12 items gives true, and 20 items
     * gives false.
     */
    private void onOlderMessagesLoaded(Response<List<Message>> response) throws Exception {
        if (!response.isSuccessful() || response.body() == null) {
            throw new RuntimeException();
        }
        // A missing header makes parseLong throw, which RxJava routes to onOlderMessagesError.
        newestTimestamp = Long.parseLong(response.headers().get("X-Message_Timestamp"));
        final List<Message> newItems = response.body();
        // The second argument is true when the page holds fewer than 20 items.
        messageAdapter.appendItems(newItems, newItems.size() < 20);
        // Advances by the page size, not by the number received.
        messageOffset += 20;
    }

    private void onOlderMessagesError(Throwable t) throws Exception {
        t.printStackTrace();
        messageAdapter.showLoadError();
    }

    /**
     * Receives every emission of the database Flowable. An empty list leaves the current items in
     * place instead of clearing the list.
     */
    private void onMessagesLoaded(final List<Message> messages) throws Exception {
        if (messages.size() > 0) {
            messageAdapter.replaceMessages(messages);
            // The layout is reversed, so position 0 is the newest message at the bottom.
            messageList.smoothScrollToPosition(0);
        }
    }

    /**
     * Creates a cache temp file, remembers its path, and asks a camera app to write the photo to
     * that file's content URI. The result comes back as request 1047.
     */
    private void onCameraPermission(Boolean grant) throws Exception {
        if (grant) {
            try {
                // An IOException from creating the file is only printed, and no camera is opened.
                final File tempFile = CacheFileHelper.createTempImageFile("camera");
                cameraImagePath = tempFile.getAbsolutePath();
                Uri uri = CacheFileHelper.getCacheFileUri(this, tempFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // 1047 must match the camera branch in onActivityResult.
                startActivityForResult(intent, 1047);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the photo picker for up to 9 photos under request 1045; a refusal shows a toast.
     */
    private void onGalleryPermission(Boolean grant) throws Exception {
        if (grant) {
            PhotoPicker.builder().setPhotoCount(9).start(this, 1045);
        } else {
            Toast.makeText(this, getString(R.string.galleryPermissionDenied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Insets arrive often, so only a change of keyboard visibility triggers the shown or hidden
     * handler. The insets are returned unchanged, so nothing is consumed.
     */
    private WindowInsetsCompat onInsetsChanged(View v, WindowInsetsCompat insets) {
        final boolean visible = isKeyboardVisible();
        if (keyboardVisible != visible) {
            keyboardVisible = visible;
            if (visible) {
                onKeyboardShown();
            } else {
                onKeyboardHidden();
            }
        }
        return insets;
    }

    /**
     * Starts a direct call with the clicked string parsed as the call URI; nothing happens if the
     * permission is refused.
     */
    private void onCallPermission(String phoneNumber, Boolean permit) throws Exception {
        if (permit) {
            final Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(phoneNumber));
            startActivity(intent);
        }
    }

    /**
     * Handles the three phone-menu entries by index: call, copy and add to contacts.
     */
    private void onPhoneOptionSelected(String phoneNumber, DialogInterface dialog, int which) {
        switch (which) {
            case 0: // Call
                new RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                        .subscribe(permit -> onCallPermission(phoneNumber, permit));
                break;
            case 1: // Copy
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Drops the first four characters of the clicked string, so a string shorter than
                // 4 throws here.
                cm.setPrimaryClip(ClipData.newPlainText(null, phoneNumber.substring(4, phoneNumber.length())));
                break;
            case 2: { // Add to contacts
                final Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                // Inserts the same trimmed number as the copy branch.
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber.substring(4, phoneNumber.length()));
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Runs after a resend re-uploads a local photo. It puts the local path on the returned image,
     * rebuilds the post content and posts it for the same row.
     */
    private void onImageUploaded(final String path, final MessageContent messageContent,
                                 final MessagePost messagePost, final long dbRowId, final Image image) throws Exception {
        image.setPath(path);
        messageContent.setPhoto(image);
        messagePost.setEn(messageContent);
        sendPost(messagePost, dbRowId, true);
    }

    /**
     * Marks the row as failed and logs it, so a failed upload can be retried by another long
     * click.
     */
    private void onImageUploadError(long dbRowId, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        markMessageFailed(dbRowId);
        Logger.logError("call: post image error");
    }

    /**
     * Turns the post reply into the stored row. A 400 sets a status from the error body's code (0
     * gives 2, 1 gives 3 plus a dialog, 2 gives 4, an unreadable body gives 2). Another reply with
     * a body is stored with status 0. Any other reply throws, and RxJava passes that to
     * onPostError.
     */
    private void onMessagePosted(long dbRowId, Response<Message> response) throws Exception {
        Message postedMessage = response.body();
        //process error
        Message message;
        // On a 400 the row to update comes from the reply body if one exists, otherwise from the
        // local database by row id.
        if (response.code() == 400) {
            if (postedMessage != null) {
                message = postedMessage;
            } else {
                //query from the db
                message = inboxDb.conversationDao().getMessage(dbRowId);
            }
            try {
                // Parses the error body as JSON. An IOException while reading it leaves the
                // message's status unchanged before the update below.
                MessageError messageError = JsonUtils.fromJson(response.errorBody().string(), MessageError.class);
                if (messageError != null) {
                    // An error code other than 0, 1 or 2 leaves the status as it was.
                    if (messageError.getCode() == 0) {
                        message.setStatus(2);
                    } else if (messageError.getCode() == 1) {
                        message.setStatus(3);
                        DialogHelper.showMessageDialog(this, null, getResources().getString(R.string.postBlockedMessage),
                                "OK", null,
                                ActivityChat::onDialogOk, null);
                    } else if (messageError.getCode() == 2) {
                        message.setStatus(4);
                    }
                } else {
                    message.setStatus(2);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (postedMessage != null) {
            message = postedMessage;
            message.setStatus(0);
        } else {
            message = null;
        }

        // Reached when the reply was neither 400 nor had a body. The exception lands in
        // onPostError, which marks the row failed.
        if (message == null) {
            throw new RuntimeException("message is null");
        }
        // Keeps the local row id on the message so the update targets the row inserted before the
        // post.
        message.setRowId(dbRowId);
        try {
            inboxDb.conversationDao().updateMessage(message);
        } catch (Exception e) {
            markMessageFailed(dbRowId);
            Logger.logWarning("postMessage update Exception: ");
            e.printStackTrace();
        }

        // Played on every stored outcome, including 400 replies.
        playSound(R.raw.message_sent);
    }

    /**
     * Network or conversion failures mark the row as failed through markMessageFailed.
     */
    private void onPostError(long dbRowId, Throwable throwable) throws Exception {
        Logger.logWarning("postMessage call: throwable.printStackTrace");
        throwable.printStackTrace();
        markMessageFailed(dbRowId);
    }

    /**
     * Static so it can sit in the flatMap lambda. The path is stored in the one-element
     * holder that onPhotoUploaded reads back.
     */
    private static Observable<Image> uploadFile(String[] pathHolder, String path) throws Exception {
        pathHolder[0] = path;
        final File file = new File(path);
        return ApiClient.getService(CommonApi.class)
                .uploadImage(RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    /**
     * Uploads one photo and, on the main thread, posts the image message for dbRowIds[index].
     * Errors mark that row failed and are then swallowed with an empty Observable, so one failed
     * upload does not cancel the other uploads in the flatMap.
     */
    private Observable<Image> uploadPhoto(long[] dbRowIds, int index, String path) throws Exception {
        final int[] indices = {index};
        final String[] pathHolder = new String[1];
        // The holder arrays are made per call, so concurrent uploads in flatMap do not share path
        // or index state.
        return uploadFile(pathHolder, path)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(image -> onPhotoUploaded(dbRowIds, indices, pathHolder, image))
                .doOnError(throwable -> onPhotoUploadError(dbRowIds, indices, throwable))
                .onErrorResumeNext(Observable.<Image>empty());
    }

    /**
     * indices[0] selects the pending row in dbRowIds for this upload's result.
     */
    private void onPhotoUploaded(long[] dbRowIds, int[] indices, String[] pathHolder, Image image) throws Exception {
        final long dbRowId = dbRowIds[indices[0]];
        image.setPath(pathHolder[0]);
        sendImageMessage(image, dbRowId, currentUser);
        // Affects only this upload's own index array.
        indices[0]++;
    }

    /**
     * Marks the row at the current index as failed; doOnError runs before the error is replaced by
     * an empty stream.
     */
    private void onPhotoUploadError(long[] dbRowIds, int[] indices, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        markMessageFailed(dbRowIds[indices[0]]);
        Logger.logError("call: post image error");
    }

    /**
     * Any button of the verify dialog comes here. With a contact of status 2 and phone info, it
     * opens the OTP step with 6 and 1; otherwise it opens the link-phone flow with request 1.
     */
    private void onVerifyResult(boolean verifyPhone, String phoneInfo, DialogInterface dialog, int which) {
        if (verifyPhone) {
            if (!TextUtils.isEmpty(phoneInfo)) {
                DeepLinkRouter.openOtpVerify(this, 6, 1, phoneInfo);
            }
        } else {
            DeepLinkRouter.openLinkPhoneForResult(this, 1);
        }
    }

    /**
     * merge newly fetched messages into db
     */
    private void mergeNewMessages(Pair<Response<List<Message>>, List<Message>> result) throws Exception {
        // Runs on an IO thread. It also advances sinceTimestamp, so the next poll asks only for
        // newer messages, even when this reply is empty.
        Response<List<Message>> response = result.first;
        if (!response.isSuccessful() || response.body() == null) {
            throw new RuntimeException();
        }
        // The timestamp is stored before the empty check, so an empty reply still moves the
        // "since" bound forward.
        sinceTimestamp = Long.parseLong(response.headers().get("X-Message_Timestamp"));
        List<Message> networkMessages = response.body();
        if (networkMessages == null || networkMessages.size() <= 0) {
            return;
        }
        List<Message> toInsert = new ArrayList<>();
        List<Integer> localMsgIds = new ArrayList<>();
        List<Message> storedMessages = result.second;
        // Collects the server ids already stored, so messages the polling window returns again are
        // not inserted twice.
        for (Message storedMessage : storedMessages) {
            localMsgIds.add(storedMessage.getId());
        }
        // Example: stored ids [5, 6] and network ids [6, 7] insert only message 7. Local rows
        // whose server id is still unset do not match any network id.
        for (Message m : networkMessages) {
            if (!localMsgIds.contains(m.getId())) {
                toInsert.add(m);
            }
        }
        // The insert triggers the Flowable from observeLocalMessages, which refreshes the list on
        // the main thread.
        inboxDb.conversationDao().insertMessages(toInsert);
    }

    /**
     * Stores the first history page in the database, starts polling from the page's server
     * timestamp, and marks history as loaded so later load-more calls page with an offset.
     */
    private void storeLoadedMessages(Response<List<Message>> response) throws Exception {
        if (!response.isSuccessful() || response.body() == null) {
            throw new RuntimeException();
        }
        newestTimestamp = Long.parseLong(response.headers().get("X-Message_Timestamp"));
        // Polling starts from the moment this page was fetched, so mergeNewMessages receives only
        // messages that arrive later.
        sinceTimestamp = newestTimestamp;
        final List<Message> newItems = response.body();
        // The page is written on the main thread; the observer then replaces the adapter contents
        // with it.
        inboxDb.conversationDao().insertMessages(newItems);
        messageOffset += 20;
        hasLoadedHistory = true;
        loadingMessages = false;
    }

    /**
     * Clears the guard so a later call can retry, and shows the adapter's error state.
     */
    private void onMessagesLoadError(Throwable t) throws Exception {
        loadingMessages = false;
        messageAdapter.showLoadError();
    }

    /**
     * Reads up to 20 cached rows synchronously; it expects a non-null conversation.
     */
    private void loadLocalMessages() {
        final List<Message> messages = inboxDb.conversationDao().getMessages(
                conversation.getId(), 20);
        messageAdapter.replaceMessages(messages);
    }

    /**
     * Shows the loading dialog until onConversationLoaded hides it; on failure the exit dialog is
     * shown instead.
     */
    private void loadConversationById(int attendeeId) {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(ConversationApiRx.class)
                .getConversationByAttendeeId(new RequestConversationByAttendeeId(attendeeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConversationLoaded, this::onConversationError));
    }

    /**
     * Called by the adapter when more history is wanted. Before the first page is stored it
     * repeats the first load; afterwards it requests the next 20 at messageOffset, bounded by
     * newestTimestamp.
     */
    private void loadOlderMessages() {
        if (hasLoadedHistory) {
            final Map<String, Long> query = new HashMap<>();
            // As in polling, a timestamp of 0 or null means no "since" parameter.
            if (newestTimestamp != null && newestTimestamp != 0) {
                query.put("since", newestTimestamp);
            }
            disposeOnDestroy(ApiClient.getService(ConversationApiRx.class)
                    .getMessages(conversation.getId(), messageOffset, 20, query, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onOlderMessagesLoaded, this::onOlderMessagesError));
        } else {
            loadMessages();
        }
    }

    /**
     * Every change to this conversation's rows re-emits the full list, which onMessagesLoaded puts
     * into the adapter.
     */
    private void observeLocalMessages() {
        if (conversation == null) {
            return;
        }
        disposeOnDestroy(inboxDb.conversationDao().observeMessagesFlowable(conversation.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessagesLoaded, ActivityChat::onUpdateError));
    }

    public void hideKeyboardPanels() {
    }

    /**
     * Clears focus from the input and unselects the keyboard button; it is called only when
     * visibility changes.
     */
    private void onKeyboardHidden() {
        messageInput.clearFocus();
        if (keyboardButton != null) {
            keyboardButton.setSelected(false);
        }
    }

    /**
     * Opening the keyboard closes the emoji panel, so the two are not shown together.
     */
    private void onKeyboardShown() {
        messageInput.requestFocus();
        if (keyboardButton != null) {
            keyboardButton.setSelected(true);
        }
        if (emojiPanel.isPanelVisible()) {
            emojiPanel.hidePanel();
        }
    }

    /**
     * An emoji tap sends at once as a type-11 message, with the emoji as its text.
     */
    @Override
    public void onSelected(String emoji) {
        sendMessage(11, emoji, null);
    }

    /**
     * The player is created once with the first resource id; later calls replay that player
     * whatever id they pass. onDestroy releases it.
     */
    private void playSound(int id) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, id);
        }
        mediaPlayer.start();
    }

    /**
     * Posts one message and routes the reply to onMessagePosted or onPostError for the same local
     * row. The boolean is only logged.
     */
    private void sendPost(MessagePost messagePost, long dbRowId, boolean alertOnErrorMessage) {
        Logger.logDebug("postMessage() called with: messagePost = [" + messagePost + "], dbRowId = [" + dbRowId + "], isResend = [" + alertOnErrorMessage + "]");
        disposeOnDestroy(ApiClient.getService(ConversationApiRx.class)
                .postMessage(messagePost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMessagePosted(dbRowId, response),
                        throwable -> onPostError(dbRowId, throwable)));
    }

    /**
     * Compresses each picked photo to at most 1280 by 1280 and inserts a local row for each file
     * that compressed, then uploads them all. Each upload result posts an image message for the
     * row saved at the same index.
     */
    private void sendPhotos(List<String> photoPaths) {
        if (photoPaths == null || photoPaths.size() == 0) {
            Toast.makeText(this, "Please select picture", Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentUser == null) {
            return;
        }
        // Sized for every input, but only the first filePaths.size() slots are filled; for
        // example, 3 photos with the second failing fill slots 0 and 1 only.
        final long[] dbRowIds = new long[photoPaths.size()];
        final List<String> filePaths = new ArrayList<>();
        for (int i = 0; i < photoPaths.size(); i++) {
            final File tempFile = ImageUtils.compressImage(photoPaths.get(i), 1280, 1280);
            if (tempFile == null) {
                continue;
            }
            final String compressedPath = tempFile.getAbsolutePath();
            if (TextUtils.isEmpty(compressedPath)) {
                continue;
            }
            filePaths.add(compressedPath);
            // Indexing by filePaths.size() - 1 keeps row ids aligned with compressed paths when a
            // photo is skipped. A failed insert stores -1.
            dbRowIds[filePaths.size() - 1] = saveImageMessage(compressedPath, currentUser);
        }
        if (filePaths.isEmpty()) {
            return;
        }
        // Uploads run on the IO scheduler. Each result posts an image message for the row at the
        // same index as its path.
        disposeOnDestroy(Observable.range(0, filePaths.size())
                .flatMap(index -> uploadPhoto(dbRowIds, index, filePaths.get(index)))
                .subscribeOn(Schedulers.io())
                .subscribe(image -> { }, ActivityChat::ignoreError));
    }

    /**
     * Inserts a pending type-10 row with the local path and image size, so the photo shows before
     * its upload finishes. It returns the new row id, or -1 after a toast if the insert fails.
     */
    private long saveImageMessage(final String filePath, final User sender) {
        final MessageContent messageContent = new MessageContent();
        final Image image = new Image();
        image.setPath(filePath);
        final Size imageSize = ImageUtils.getImageSize(filePath);
        image.setWidth(imageSize.getWidth());
        image.setHeight(imageSize.getHeight());
        messageContent.setPhoto(image);
        final long createTime = System.currentTimeMillis();
        // The content is stored both as JSON and as an object.
        final Message message = new Message(10,
                JsonUtils.toJson(messageContent), conversation.getId(), createTime,
                sender, messageContent, 1);
        final long id;
        try {
            id = inboxDb.conversationDao().insertMessage(message);
        } catch (Exception e) {
            ToastUtils.showToast(this, getString(R.string.sendFailed), Toast.LENGTH_SHORT);
            return -1;
        }
        return id;
    }

    /**
     * Lets the poll timer ticks fetch messages again; called from onResume.
     */
    private void markActive() {
        if (!polling) {
            polling = true;
        }
    }

    /**
     * Posts an uploaded image as a type-10 message. It is skipped when the conversation has no
     * positive id.
     */
    private void sendImageMessage(final Image image, final long dbRowId, final User sender) {
        if (conversation == null || conversation.getId() <= 0) {
            return;
        }
        final MessagePost messagePost = new MessagePost();
        // The receiver ends up as the last member whose id differs from the current user.
        if (conversation.getMembers() != null && conversation.getMembers().size() > 0) {
            for (User user : conversation.getMembers()) {
                if (user.getId() != currentUser.getId()) {
                    messagePost.setReceiverId(user.getId());
                }
            }
        }
        messagePost.setSenderId(sender.getId());
        messagePost.setType(10);
        final MessageContent messageContent = new MessageContent();
        messageContent.setPhoto(image);
        messagePost.setEn(messageContent);
        sendPost(messagePost, dbRowId, false);
    }

    /**
     * Binds the toolbar views; it must run after init, because it reads the unreadCount parsed
     * there.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        unreadCountView = findViewById(R.id.unreadCountView);
        titleView = findViewById(R.id.titleView);
        blockBanner = findViewById(R.id.blockBanner);
        optionsButton = findViewById(R.id.optionsButton);
        optionsButton.setOnClickListener(this);
        // Hidden until loadBlockList reports a non-empty list.
        blockBanner.setVisibility(View.GONE);
        //update unreadCountView
        if (unreadCount > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText(String.valueOf(unreadCount));
        } else {
            unreadCountView.setVisibility(View.GONE);
            unreadCountView.setText("0");
        }
    }

    /**
     * The same handler receives every button; onVerifyResult does not check which one was pressed.
     */
    private void showVerifyDialog(boolean verifyPhone, String phoneInfo) {
        DialogHelper.showOptionDialog(this,
                true,
                getString(R.string.verifyPhoneTitle),
                getString(R.string.verifyPhoneButton),
                getString(R.string.verifyCancelButton),
                getString(R.string.verifyLaterButton),
                (dialog, which) -> onVerifyResult(verifyPhone, phoneInfo, dialog, which), null);
    }

    /**
     * Shows the block or the unblock menu depending on the current state. Entry 0 toggles the
     * block (a block asks for confirmation first), entry 1 opens feedback, and entry 2 goes home.
     */
    private void showOptionsDialog() {
        // Captured when the menu opens, so the toggle acts on the state the menu was built for.
        final boolean blockedNow = blocked;
        final String[] options = blockedNow ?
                getResources().getStringArray(R.array.blockedOptions) :
                getResources().getStringArray(R.array.unblockedOptions);
        SelectionUtils.showItems(this, options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        if (blockedNow) {
                            // Unblocking happens at once, without confirmation.
                            toggleBlock(blockedNow);
                        } else {
                            // Only a confirmed block reaches toggleBlock; cancel does nothing.
                            DialogHelper.showConfirmDialog(ActivityChat.this,
                                    "", getString(R.string.blockConfirmMessage),
                                    this::confirmBlock, this::ignoreClick);
                        }
                        break;
                    }
                    case 1: {
                        openFeedback();
                        break;
                    }
                    case 2: {
                        AppUtils.openHome(ActivityChat.this);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            private void confirmBlock(DialogInterface dialog, int which) {
                toggleBlock(blockedNow);
            }

            private void ignoreClick(final DialogInterface dialog, final int which) {
            }
        });
    }

    /**
     * The reply's size alone decides the banner; errors are printed and leave it hidden.
     */
    private void loadBlockList(final String attendeeId) {
        disposeOnDestroy(ApiClient.getService(ConversationApiRx.class)
                .getBlockList(attendeeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateBlockState, Throwable::printStackTrace));
    }

    /**
     * Opens a known conversation; the conversation extra is read by init, and unreadCount feeds
     * the toolbar badge.
     */
    public static void startWithConversation(Context context, Conversation conversation, int unreadCount) {
        if (context == null || conversation == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityChat.class);
        intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_CONVERSATION", conversation);
        intent.putExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_UNREAD_COUNT", unreadCount);
        context.startActivity(intent);
    }

    /**
     * Offers call, copy and add-to-contacts for a phone string found in a message.
     */
    @Override
    public void onPhoneClick(String phoneNumber) {
        SelectionUtils.showItems(this, getResources().getStringArray(R.array.phoneOptions),
                (dialog, which) -> onPhoneOptionSelected(phoneNumber, dialog, which));
    }

    /**
     * Opens the sender's profile; messages with no sender are ignored.
     */
    @Override
    public void onMessageClick(Message message) {
        if (message == null || message.getSender() == null) {
            return;
        }
        DeepLinkRouter.openUserProfile(this, message.getSender().getId());
    }

    @Override
    public void onLinkClick(String url) {
        DeepLinkRouter.openUrlWithoutTitle(this, url);
    }

    /**
     * Resends a message. It rebuilds the post, sets the row back to status 1, and either uploads a
     * still-local photo first or posts straight away.
     */
    @Override
    public void onMessageLongClick(Message message) {
        final long dbRowId = message.getRowId();
        final MessagePost messagePost = new MessagePost();
        // The receiver is the last member whose id differs from the current user, as in the other
        // senders.
        if (conversation.getMembers() != null && conversation.getMembers().size() > 0) {
            for (User user : conversation.getMembers()) {
                if (user.getId() != currentUser.getId()) {
                    messagePost.setReceiverId(user.getId());
                }
            }
        }
        messagePost.setType(message.getType());
        if (message.getSender() != null) {
            messagePost.setSenderId(message.getSender().getId());
        }
        // Sets status and time only on this in-memory object; the database update below writes
        // status 1 by row id.
        message.setStatus(1);
        message.setCreateTime(System.currentTimeMillis());
        final MessageContent messageContent = message.getMessageContent();
        messagePost.setEn(messageContent);
        try {
            // If the status cannot be written, the row is marked failed and nothing is sent.
            inboxDb.conversationDao().updateStatusById(dbRowId, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("Update sending message failed");
            markMessageFailed(dbRowId);
            return;
        }
        // A photo with no URL has never reached the server, so it is uploaded again from its local
        // path before the post.
        if (message.getType() == 10
                && messageContent != null
                && messageContent.getPhoto() != null
                && messageContent.getPhoto().getUrl() == null) {
            final String imagePath = messageContent.getPhoto().getPath();
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            final File file = new File(imagePath);
            disposeOnDestroy(ApiClient.getService(CommonApi.class)
                    .uploadImage(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(image -> {
                        onImageUploaded(imagePath, messageContent, messagePost, dbRowId, image);
                    }, throwable -> onImageUploadError(dbRowId, throwable)));
        } else {
            // Every other message is posted again with its stored content.
            sendPost(messagePost, message.getRowId(), true);
        }
    }

    @Override
    public void onEmojiPanelStateChanged(boolean isPanelShown) {
        if (isPanelShown) {
            emojiButton.setSelected(true);
        } else {
            emojiButton.setSelected(false);
        }
    }

    /**
     * Reads all intent extras, binds the input area, and sets up the message list. onCreate calls
     * it before bindViews, and before any load that reads conversation, attendeeId or relatedId.
     */
    public void init() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Only replaces conversation when the extra is present; otherwise it stays null for
        // onCreate to decide.
        if (getIntent().getSerializableExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_CONVERSATION") != null) {
            conversation = (Conversation) getIntent().getSerializableExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_CONVERSATION");
        }
        // Missing ints default to -1, and relatedId -1 means no related card will be sent.
        msgType = getIntent().getIntExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_MSG_TYPE", -1);
        attendeeId = getIntent().getIntExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_ATTENDEE_ID", -1);
        title = getIntent().getStringExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_TITLE");
        imageUrl = getIntent().getStringExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_IMAGE");
        price = getIntent().getFloatExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_PRICE", 0);
        scheme = getIntent().getStringExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_SCHEME");
        relatedId = getIntent().getIntExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_RELATED_ID", -1);
        unreadCount = getIntent().getIntExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_UNREAD_COUNT", 0);
        final String hint = getIntent().getStringExtra("com.solnevel.user.conversation.activity.ActivityChatBase.INTENT_KEY_HINT");

        emojiButton = findViewById(R.id.emojiButton);
        emojiButton.setOnClickListener(this);
        cameraButton = findViewById(R.id.cameraButton);
        cameraButton.setOnClickListener(this);
        photoButton = findViewById(R.id.photoButton);
        photoButton.setOnClickListener(this);
        keyboardButton = findViewById(R.id.keyboardButton);
        keyboardButton.setOnClickListener(this);
        sendButton = findViewById(R.id.sendButton);
        sendButton.setOnClickListener(this);
        messageInput = findViewById(R.id.messageInput);
        // A prefilled hint is placed as real text with the cursor at the end, and the send button
        // is coloured as active.
        if (!TextUtils.isEmpty(hint)) {
            messageInput.setText(hint);
            messageInput.setSelection(messageInput.getText().length());
            sendButton.setTextColor(getResources().getColor(R.color.colorActive));
        }
        messageInput.addTextChangedListener(textWatcher);
        emojiPanel = findViewById(R.id.emojiPanel);
        emojiPanel.setOnEmojiClickListener(this);
        emojiPanel.setOnEmojiPanelStateChangedListener(this);
        inputContainer = findViewById(R.id.inputContainer);

        messageList = findViewById(R.id.messageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout puts position 0, the newest message, at the bottom, which the scroll-to-0
        // calls rely on.
        layoutManager.setReverseLayout(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setItemAnimator(null);
        // The adapter's callback runs loadOlderMessages through onPollTick.
        messageAdapter = new ChatAdapter(ActivityChat.this::onPollTick, false);
        messageList.setAdapter(messageAdapter);
        // Starting a drag closes the keyboard and the emoji panel.
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    AppUtils.hideKeyboardForView(ActivityChat.this, messageInput);
                    if (emojiPanel.isPanelVisible()) {
                        emojiPanel.hidePanel();
                    }
                    hideKeyboardPanels();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Sees each touch before the list does and always returns false, so taps still reach the
        // items.
        messageList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                // Any touch, not only a down event, closes the emoji panel.
                if (emojiPanel.isPanelVisible()) {
                    emojiPanel.hidePanel();
                }
                hideKeyboardPanels();
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    //判斷點擊位置
                    View view = rv.findChildViewUnder(e.getX(), e.getY());
                    if (view != null) {
                        View content = view.findViewById(R.id.itemContent);
                        View image = view.findViewById(R.id.itemImage);
                        View action = view.findViewById(R.id.itemAction);
                        View link = view.findViewById(R.id.itemLink);
                        View avatar = view.findViewById(R.id.itemAvatar);
                        // The keyboard stays open only for a down event inside one of the five
                        // tappable parts of a row; other rows and empty space close it.
                        if (content == null && image == null && action == null && link == null && avatar == null) {
                            AppUtils.hideKeyboardForView(ActivityChat.this, messageInput);
                        } else {
                            if (!(SelectionUtils.isTouchInside(content, e)
                                    || SelectionUtils.isTouchInside(image, e)
                                    || SelectionUtils.isTouchInside(action, e)
                                    || SelectionUtils.isTouchInside(link, e)
                                    || SelectionUtils.isTouchInside(avatar, e))) {
                                AppUtils.hideKeyboardForView(ActivityChat.this, messageInput);
                            }
                        }
                    } else {
                        AppUtils.hideKeyboardForView(ActivityChat.this, messageInput);
                    }
                }

                // Returning false leaves the touch to the list.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        messageAdapter.setChatListener(this);

    }

    /**
     * On each edit, colours the send button by whether there is text and resizes the input by line
     * count. One or two lines give 48/40 dp, three give 68/60, and any other count, including 0
     * before layout, gives 77/69. The container is 8 dp taller than the field in each case.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (messageInput.getText().length() > 0) {
                sendButton.setTextColor(getResources().getColor(R.color.colorActive));
            } else {
                sendButton.setTextColor(getResources().getColor(R.color.colorInactive));
            }
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            containerParams.addRule(RelativeLayout.BELOW, R.id.listContainer);

            RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            editParams.addRule(RelativeLayout.LEFT_OF, R.id.sendButton);
            editParams.setMargins(AppUtils.dpToPx(ActivityChat.this, 12),
                    AppUtils.dpToPx(ActivityChat.this, 4),
                    0,
                    AppUtils.dpToPx(ActivityChat.this, 4));
            // The layout params are rebuilt on every change, so these rules and margins replace
            // whatever the XML set.
            if (messageInput.getLineCount() == 1 || messageInput.getLineCount() == 2) {
                containerParams.height = AppUtils.dpToPx(ActivityChat.this, 48);
                editParams.height = AppUtils.dpToPx(ActivityChat.this, 40);
            } else if (messageInput.getLineCount() == 3) {
                containerParams.height = AppUtils.dpToPx(ActivityChat.this, 68);
                editParams.height = AppUtils.dpToPx(ActivityChat.this, 60);
            } else {
                containerParams.height = AppUtils.dpToPx(ActivityChat.this, 77);
                editParams.height = AppUtils.dpToPx(ActivityChat.this, 69);
            }
            inputContainer.setLayoutParams(containerParams);
            messageInput.setLayoutParams(editParams);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Handles picker request 1045 and camera request 1047, both with RESULT_OK. Both close the
     * keyboard and emoji panel and pass paths to sendPhotos.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug("onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // The picker's list is read from the "SELECTED_PHOTOS" extra; this branch returns before
        // the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == 1045) {
            AppUtils.hideKeyboardForView(this, messageInput);
            if (emojiPanel.isPanelVisible()) {
                emojiPanel.hidePanel();
            }
            if (data == null) {
                return;
            }
            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            sendPhotos(photos);
            return;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1047) {
            AppUtils.hideKeyboardForView(this, messageInput);
            if (emojiPanel.isPanelVisible()) {
                emojiPanel.hidePanel();
            }
            if (TextUtils.isEmpty(cameraImagePath)) {
                return;
            }
            List<String> photos = new ArrayList<>();
            photos.add(cameraImagePath);
            sendPhotos(photos);
        }
        // Reached for the camera branch and for all other results.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Dispatches clicks by view id: options, emoji, camera, gallery, keyboard toggle and send.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.optionsButton) {
            showOptionsDialog();
        } else if (id == R.id.emojiButton) {
            // The show or hide action is chosen at click time and runs 100 ms later, after the
            // keyboard hide below has started.
            emojiPanel.postDelayed(emojiPanel.isPanelVisible() ? this::hideEmojiPanel : emojiPanel::showPanel, 100);
            AppUtils.hideKeyboardForView(this, messageInput);
        } else if (id == R.id.cameraButton) {
            // All three permissions must be granted for the camera to open.
            disposeOnDestroy(new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
                    .subscribe(this::onCameraPermission));
        } else if (id == R.id.photoButton) {
            disposeOnDestroy(new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(this::onGalleryPermission));
        } else if (id == R.id.keyboardButton) {
            // Toggles the keyboard; the insets listener then updates the button state.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (id == R.id.sendButton) {
            // Blank input sends nothing; non-blank input is sent as type 15.
            if (!SelectionUtils.isBlank(messageInput.getText().toString())) {
                sendMessage(15,
                        messageInput.getText().toString(), null);
            }
            // The verification check runs on every send tap until verifyPhone stores the
            // preference, even when nothing was sent.
            if (!PrefsUtils.getBoolean(this, "key_chat_verify_phone", false)) {
                verifyPhone();
            }
        }
    }

    /**
     * Creates the screen and decides the conversation source. An attendee id fetches it from the
     * server, a conversation extra is used directly, and with neither the exit dialog is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        // The database and user must be set before init and before any load, because the loaders
        // and senders read both.
        inboxDb = InboxDatabaseHolder.getDatabase(this);
        currentUser = UserCache.getInstance().getCachedUser();
        // init has to come first, because bindViews reads the unreadCount it parses.
        init();
        bindViews();
        // The attendee id takes priority over a conversation extra when both are present.
        if (attendeeId != -1) {
            loadConversationById(attendeeId);
        } else if (conversation != null) {
            refreshHeader();
        } else {
            showConversationError();
        }
        // Keyboard visibility changes come through window insets.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), this::onInsetsChanged);
        EventBus.getDefault().register(this);
    }

    /**
     * Starts or restarts the 2-second timer; whether ticks poll depends on the polling flag.
     */
    private void startPolling() {
        pollTimer.start();
    }

    /**
     * Runs when the adapter asks for more messages.
     */
    private void onPollTick() {
        loadOlderMessages();
    }

    private void onExitClicked(DialogInterface dialogInterface, int i) {
        finish();
    }

    /**
     * Errors from the database observer are only logged, and the stream ends there.
     */
    private static void onUpdateError(final Throwable throwable) throws Exception {
        Logger.logError("Failed to update messages.");
    }

    /**
     * Stops polling, trims this conversation's stored rows with a limit of 20, updates row status
     * with 1 and 2 for the conversation, releases the sound player and leaves EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the timer from polling after the screen is gone.
        pollTimer.cancel();
        if (conversation != null) {
            // Runs only when a conversation was known.
            inboxDb.conversationDao().deleteOldMessages(conversation.getId(), 20);
            try {
                // A failing status update is only logged, so destruction goes on.
                inboxDb.conversationDao().updateStatusByConversation(conversation.getId(), 1, 2);
            } catch (Exception e) {
                Logger.logError("Update sending message failed");
            }
        }
        // Releases the shared player and clears the field, so a later playSound would create a new
        // one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only the login started by openFeedback counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Both the channel 901 and the stored request id must match.
        if (event.getCode() != 901 || event.getRequestId() != loginRequestId) {
            return;
        }
        openFeedback();
    }

    /**
     * Stops the poll ticks; pollMessages also returns while resumed is false.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        markInactive();
    }

    /**
     * Re-enables polling; the timer keeps its own 2-second rhythm.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        markActive();

    }

    private void showConversationError() {
        DialogHelper.showAlertDialog(this,
                "",
                getString(R.string.exitPrompt),
                this::onExitClicked);
    }

    /**
     * Passes the row id with 1 and 2 to updateStatusByIdFrom; every send failure path in this
     * class calls it.
     */
    private void markMessageFailed(long dbRowId) {
        inboxDb.conversationDao().updateStatusByIdFrom(dbRowId, 1, 2);
    }

    private void hideEmojiPanel() {
        emojiPanel.hidePanel();
    }

    private void markInactive() {
        polling = false;
    }

    private static void onDialogOk(View v) {
    }

    private static void ignoreError(final Throwable t) throws Exception {
    }

    /**
     * Sends a message of the given type. With a pending related item it first sends that item as a
     * card with msgType. It then inserts the local row, clears the input and posts; an insert
     * failure shows a toast and posts nothing.
     */
    public void sendMessage(final int type, final String msg, final MessageContent messageContent) {
        if (currentUser == null) {
            return;
        }
        if (conversation == null || conversation.getId() <= 0) {
            return;
        }
        Logger.logDebug("sendMessage() called with: type = [" + type + "], msg = [" + msg + "], messageContent = [" + messageContent + "]");
        // The card fields come from the intent, and the item id goes in the ext object.
        if (relatedId > 0) {
            MessageContent relatedContent = new MessageContent();
            relatedContent.setTitle(title);
            relatedContent.setImage(imageUrl);
            relatedContent.setScheme(scheme);
            relatedContent.setPrice(price);
            //ext
            MessageExt messageExt = new MessageExt();
            messageExt.setRelatedId(relatedId);
            relatedContent.setExt(messageExt);
            // Cleared before the nested call, so the card is sent at most once and the nested
            // sendMessage skips this block.
            relatedId = -1;
            // Example: with relatedId 7, an emoji tap (type 11) sends only the card and returns; a
            // text send (type 15) sends the card and then the text.
            sendMessage(msgType, "", relatedContent);
            if (type != 15) {
                return;
            }
        }
        final MessagePost messagePost = new MessagePost();
        // The receiver is the last member whose id differs from the current user.
        if (conversation.getMembers() != null && conversation.getMembers().size() > 0) {
            for (User user : conversation.getMembers()) {
                if (user.getId() != currentUser.getId()) {
                    messagePost.setReceiverId(user.getId());
                }
            }
        }
        messagePost.setSenderId(currentUser.getId());
        messagePost.setType(type);
        MessageContent msgContent = new MessageContent();
        // these types carry a prepared content, all others are plain text
        if (type != 12 && type != 13 && type != 14 && type != 16 && type != 17) {
            msgContent.setText(msg);
        } else {
            msgContent = messageContent;
        }
        messagePost.setEn(msgContent);
        // The row stores the content as JSON and as an object; conversation.getId() links it to
        // the list the observer shows.
        final Message message = new Message(type, JsonUtils.toJson(msgContent),
                conversation.getId(), System.currentTimeMillis(),
                currentUser, msgContent, 1);
        long dbRowId;
        try {
            // The insert triggers the database observer, so the message appears before the server
            // answers.
            dbRowId = inboxDb.conversationDao().insertMessage(message);
            // The input is cleared only after a successful insert, so on failure the typed text
            // stays for a retry.
            messageInput.setText("");
            sendPost(messagePost, dbRowId, false);
        } catch (Exception e) {
            ToastUtils.showToast(this, getString(R.string.sendFailed), Toast.LENGTH_SHORT);
        }

    }

}
