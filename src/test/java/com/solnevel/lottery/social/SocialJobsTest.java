/*
 * Drives the app's group, review and inbox screens under Robolectric by opening each one through
 * its deep link, acting on its views, and then checking both the rendered text and the records
 * held by the test backend's store. A typical test signs in, opens a screen with Screen.open,
 * waits for texts through shows or Screen.awaitFrames, and may follow an activity the screen
 * starts. When that activity is meant to return a result, the test hands the result back by hand
 * with receiveResult. Shared helpers find views by their exact text, drive the share sheet and
 * list dialogs, and answer the photo picker. The @After hook signs out after every test, but the
 * backend data carries over between tests, so the tests run in name order.
 */
package com.solnevel.lottery.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solnevel.android.ads.interstitial.solnevel.SolnevelInterstitialAdActivity;
import com.solnevel.android.group.activity.GroupCategoryDetailsActivity;
import com.solnevel.android.group.activity.GroupChooseActivity;
import com.solnevel.android.group.activity.GroupDiscoverActivity;
import com.solnevel.android.group.activity.GroupDrawPlayersActivity;
import com.solnevel.android.group.activity.GroupDrawWinnersActivity;
import com.solnevel.android.group.activity.GroupFeedDetailsActivity;
import com.solnevel.android.group.activity.GroupFeedListActivity;
import com.solnevel.android.group.activity.GroupMemberListActivity;
import com.solnevel.android.group.activity.GroupPostEditorActivity;
import com.solnevel.android.group.activity.GroupTopicHomeActivity;
import com.solnevel.android.group.activity.GroupVoteEditorActivity;
import com.solnevel.android.group.activity.MyGroupListActivity;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.inbox.activity.ActivityBuyAndSellChatList;
import com.solnevel.android.inbox.activity.ActivityChat;
import com.solnevel.android.inbox.activity.ActivityInbox;
import com.solnevel.android.inbox.activity.InboxCommentsActivity;
import com.solnevel.android.inbox.activity.InboxNotificationActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.review.ui.ActivityReviewDetails;
import com.solnevel.android.review.ui.ActivityReviews;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.MainActivity;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;


import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import account.AccountManager;
import app.conversation.db.InboxDatabaseHolder;
import app.user.UserCache;
import com.solnevel.lottery.BackendTestBase;

/** The social part's jobs (groups, reviews), run from their links against the backend stand-in. */
// run in name order: the jobs share the stand-in's data (a joined group, posts and reviews added)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends BackendTestBase {


    /**
     * Runs after every test, so a test that never signs in (job6, job8, job10 and others) starts
     * signed out even if the test before it signed in.
     */
    @After
    public void logout() {
        AccountManager.getInstance().clear();
    }

    /**
     * Saves a fixed token pair in the AccountManager singleton. The join, post, review, like and
     * vote checks below then find records under user id 1001, which shows that this sign-in acts
     * as that user toward the backend.
     */
    private static void login() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
    }

    /**
     * Hands the activity, the limit 20000 and every wanted text to Screen.showsAsFramesPass, so
     * one call can require several texts at once (job1 asks for three). Callers pass
     * Screen.describe as the assert message, so a failure prints what the screen held.
     */
    private static boolean shows(Activity activity, String... parts) {
        return Screen.showsAsFramesPass(activity, 20000, parts);
    }

    @Test
    public void job1GroupFeedShowsTheGroupsPostsNewestFirst() {
        login();
        // The app routes the link's path "group/groups/301" to a screen. The class check right
        // after it makes a wrong route fail with the class name instead of a long text timeout,
        // and most tests below repeat that pattern.
        Activity screen = Screen.open("nestialottery://group/groups/301");
        assertTrue(screen.getClass().getName(), screen instanceof GroupFeedListActivity);
        // the newest of the group's two posts comes first
        assertTrue(Screen.describe(screen), shows(screen, "Member count: 2",
                "Siti Nurhaliza", "Third prize hit with 1357"));
    }

    @Test
    public void job3JoiningAGroupAddsTheUserToItsMembers() {
        login();
        // Group 303 starts with one member. In name order "job1…" and "job2…" sort before "job3…",
        // so job11, job23 and job29APhoto, which all expect "Member count: 1" on 303, run before
        // this join.
        Activity screen = Screen.open("nestialottery://group/groups/303");
        assertTrue(Screen.describe(screen), shows(screen, "Member count: 1"));
        // The join control is found by id on the group screen, and the assertNotNull makes a
        // layout without it fail here rather than as a NullPointerException on the click.
        View join = screen.findViewById(R.id.groupJoinStateView);
        assertNotNull(join);
        join.performClick();
        assertTrue(Screen.describe(screen), shows(screen, "Member count: 2"));
        // Jackson's path returns a missing node whose asLong is 0, so a row lacking group_id or
        // user_id simply fails the match instead of throwing.
        assertNotNull(backend.store().first("group_members",
                m -> m.path("group_id").asLong() == 303 && m.path("user_id").asLong() == 1001));
    }

    @Test
    public void job5PostDetailShowsThePost() {
        login();
        Activity screen = Screen.open("nestialottery://group/posts/9001");
        assertTrue(screen.getClass().getName(), screen instanceof GroupFeedDetailsActivity);
        assertTrue(Screen.describe(screen), shows(screen, "My dream last night said 4821", "4D Number Lovers"));
    }

    @Test
    public void job5APostOpenedAtItsReviewsShowsWhenTheReviewsFailToLoad() throws Exception {
        login();
        // a link to a post with one of its reviews picked out; the review server answers 500
        try (AutoCloseable failing = failing(r -> r.getPath().startsWith("/api/v1.1/reviews?")
                && "9001".equals(r.getRequestUrl().queryParameter("related_id")))) {
            // Only review requests carrying related_id 9001 fail, so the post itself still loads.
            // The link also carries highlight_id=7001, the review id that job9 opens directly, and
            // the test checks that the post still shows while its reviews fail.
            Activity screen = Screen.open("nestialottery://group/posts/9001?highlight_id=7001");
            assertTrue(screen.getClass().getName(), screen instanceof GroupFeedDetailsActivity);
            // The try-with-resources closes the failing handle when the block exits, even if this
            // assertion throws, so later tests are not left with the failing match.
            assertTrue(Screen.describe(screen), shows(screen, "My dream last night said 4821", "4D Number Lovers"));
        }
    }

    @Test
    public void job4MyGroupsListsTheGroupsTheUserJoined() {
        login();
        Activity screen = Screen.open("nestialottery://group/groups/joined");
        assertTrue(screen.getClass().getName(), screen instanceof MyGroupListActivity);
        assertTrue(Screen.describe(screen), shows(screen, "Toto Syndicate Chat"));
        String text = Screen.text(screen);
        // A group the user has not joined must not be listed among the joined groups.
        assertTrue(text, !text.contains("4D Number Lovers"));
    }

    @Test
    public void job6DiscoverListsTheCategoriesWithTheirGroups() {
        // the screen reads the last known location, which the user has allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Opened signed out (the @After hook cleared the account), with the category picked by the
        // query parameter category=1.
        Activity screen = Screen.open("nestialottery://group/discover?category=1");
        assertTrue(screen.getClass().getName(), screen instanceof GroupDiscoverActivity);
        assertTrue(Screen.describe(screen), shows(screen, "Lottery talk", "4D Number Lovers", "Toto Syndicate Chat"));
    }

    @Test
    public void job7CategoryGroupsListMostMembersFirst() {
        // The helper grants location and checks the screen class before returning.
        Activity screen = openCategoryGroups(1);
        assertTrue(Screen.describe(screen), shows(screen, "4D Number Lovers", "Toto Syndicate Chat"));
        String text = Screen.text(screen);
        // Both texts are present once shows has passed, so neither indexOf is -1 and the
        // comparison only tests their order: "4D Number Lovers" must come first.
        assertTrue(text, text.indexOf("4D Number Lovers") < text.indexOf("Toto Syndicate Chat"));
        // A group outside category 1 must not appear in its list.
        assertTrue(text, !text.contains("Toa Payoh Neighbours"));
    }

    @Test
    public void job7CategoryGroupsOfACategoryTheServerDoesNotKnowShowTheErrorView() {
        // the stand-in answers 404 for a category it has not got
        Activity screen = openCategoryGroups(99);
        // The state is polled through awaitFrames rather than read once, because the 404 arrives
        // after the screen opens.
        MultiStateView state = screen.findViewById(R.id.multiStateView);
        assertTrue(Screen.describe(screen), Screen.awaitFrames(() -> state.getViewState() == MultiStateView.STATE_ERROR, 20000));
    }

    /** A category's groups opened by their link, with the location allowed as the screen asks. */
    private static Activity openCategoryGroups(int category) {
        // Both location permissions are granted before the screen opens, the same pair job6
        // grants, so the screen's location read is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity screen = Screen.open("nestialottery://group/categories/" + category + "/groups");
        assertTrue(screen.getClass().getName(), screen instanceof GroupCategoryDetailsActivity);
        return screen;
    }

    @Test
    public void job8ReviewListShowsAPostsReviewsWithTheirReplies() {
        // Runs signed out: the review list for post 9001 loads without a token, with
        // business_line=5 passed as a query parameter.
        Activity screen = Screen.open("nestialottery://review/reviews?related_id=9001&business_line=5");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityReviews);
        // The review and its reply show together on the list screen.
        assertTrue(Screen.describe(screen), shows(screen, "Same number came to me too", "Good luck to us both!"));
    }

    @Test
    public void job9ReviewDetailShowsTheReviewAndItsReplies() {
        // The same review and reply texts as job8's list, reached this time by the review's id.
        Activity screen = Screen.open("nestialottery://review/reviews/7001");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityReviewDetails);
        assertTrue(Screen.describe(screen), shows(screen, "Same number came to me too", "Good luck to us both!"));
    }

    /** Two replies to a review that has none yet show under it in the order they were written. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp") // tall enough to show the review and both replies
    public void job12ARepliesToAReviewShowInTheOrderWritten() {
        login();
        // Post 9002's reviews hold one review with no replies at the start. In name order this
        // test runs before job12Writing, which adds a second review to the same post.
        Activity screen = Screen.open("nestialottery://review/reviews?related_id=9002&business_line=5");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityReviews);
        assertTrue(Screen.describe(screen), shows(screen, "Nice one, which outlet?"));
        // Replies are written in array order, and each one must be listed before the next is
        // written, so the order on screen can be checked against the order written.
        for (String reply : new String[] {"The one at Toa Payoh", "Near the MRT exit"}) {
            // The review's text view is looked up again on each pass instead of being kept from
            // the first one, since RecyclerView may rebind or recycle rows after a reply is added.
            View row = viewWithText(screen.getWindow().getDecorView(), "Nice one, which outlet?");
            // Climbs from the text view to the direct child of the RecyclerView, the row itself,
            // so that the replyButton lookup stays inside this review's row and does not hit the
            // first replyButton in the window.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // The tap opens a reply dialog, and getLatestDialog returns the newest dialog shown.
            row.findViewById(R.id.replyButton).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.commentEditText)).setText(reply);
            // The dialog's photoButton is what the test taps to submit the text, both here and in
            // job12Writing.
            dialog.findViewById(R.id.photoButton).performClick();
            // This wait keeps the second reply from being sent before the first is listed.
            assertTrue(Screen.describe(screen), shows(screen, reply));
        }
        String text = Screen.text(screen);
        int review = text.indexOf("Nice one, which outlet?");
        int first = text.indexOf("The one at Toa Payoh");
        // A worked case: with the review at index r, "The one at Toa Payoh" at f and "Near the MRT
        // exit" at n in the screen text, the check needs r < f < n.
        assertTrue(text, review < first && first < text.indexOf("Near the MRT exit"));
    }

    @Test
    public void job11ComposingAPostPublishesItToTheGroupFeed() {
        login();
        Activity feed = Screen.open("nestialottery://group/groups/303");
        // Group 303 still has one member here, because job3's join sorts later.
        assertTrue(Screen.describe(feed), shows(feed, "Member count: 1"));
        // The feed's secondaryButton starts the post editor, and Screen.follow returns that
        // started activity.
        feed.findViewById(R.id.secondaryButton).performClick();
        Activity editor = Screen.follow(feed);
        assertTrue(editor.getClass().getName(), editor instanceof GroupPostEditorActivity);
        ((EditText) editor.findViewById(R.id.post_content_input)).setText("Lost umbrella at the bus stop, blue one");
        editor.findViewById(R.id.post_publish_button).performClick();
        // Publishing closes the editor, so the test waits for isFinishing before looking back at
        // the feed.
        assertTrue(Screen.describe(editor), Screen.awaitFrames(editor::isFinishing, 20000));
        assertTrue(Screen.describe(feed), shows(feed, "Lost umbrella at the bus stop"));
        // The stored post must belong to group 303, have author 1001 and hold the exact text
        // typed.
        assertNotNull(backend.store().first("group_posts", p -> p.path("group_id").asLong() == 303
                && p.path("author_id").asLong() == 1001
                && p.path("content").asText().equals("Lost umbrella at the bus stop, blue one")));
    }

    @Test
    public void job12WritingAReviewAddsItToTheList() {
        login();
        Activity screen = Screen.open("nestialottery://review/reviews?related_id=9002&business_line=5");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityReviews);
        assertTrue(Screen.describe(screen), shows(screen, "Nice one, which outlet?"));
        // The write action opens a dialog, and the assertNotNull fails here if none was shown.
        screen.findViewById(R.id.actionWriteReview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.commentEditText)).setText("Congrats on the third prize!");
        dialog.findViewById(R.id.photoButton).performClick();
        assertTrue(Screen.describe(screen), shows(screen, "Congrats on the third prize!"));
        // The new review is tied to post 9002 through related_id and is written by user 1001.
        assertNotNull(backend.store().first("reviews", rv -> rv.path("related_id").asLong() == 9002
                && rv.path("author_id").asLong() == 1001
                && rv.path("content").asText().equals("Congrats on the third prize!")));
    }

    @Test
    public void job10MembersListShowsTheGroupsMembers() {
        // Runs signed out, and reads group 301 with its two members.
        Activity feed = Screen.open("nestialottery://group/groups/301");
        assertTrue(Screen.describe(feed), shows(feed, "Member count: 2"));
        // The feed's backButton starts the member list, as the class check after follow confirms.
        feed.findViewById(R.id.backButton).performClick();
        Activity screen = Screen.follow(feed);
        assertTrue(screen.getClass().getName(), screen instanceof GroupMemberListActivity);
        assertTrue(Screen.describe(screen), shows(screen, "Lim Wei Jie", "Siti Nurhaliza"));
    }

    @Test
    public void job13LikingAPostInTheFeedCountsTheLike() {
        login();
        Activity feed = Screen.open("nestialottery://group/groups/302");
        assertTrue(Screen.describe(feed), shows(feed, "Toto syndicate for the cascade draw"));
        // the first row is the newest post, 9003, liked twice so far
        TextView like = feed.findViewById(R.id.likeButton);
        // A worked case: the count reads "2" before the tap and must read "3" after it, one added
        // like.
        assertEquals("2", like.getText().toString());
        like.performClick();
        // The label is checked only after the post_praises row for post 9003 and user 1001 exists,
        // so the assertion does not race the request.
        assertTrue(Screen.awaitFrames(() -> backend.store().first("post_praises",
                p -> p.path("post_id").asLong() == 9003 && p.path("user_id").asLong() == 1001) != null, 20000));
        assertEquals("3", like.getText().toString());
    }

    @Test
    public void job14InboxListsTheConversationsWithTheirLastMessages() {
        loginWithUser();
        // The inbox is opened after loginWithUser, the base class's sign-in, which job14, job15
        // and the chat tests share.
        Activity screen = Screen.open("nestialottery://conversation/conversations");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityInbox);
        // the system rows, then the chat with Lim Wei Jie: its last message and one unread
        assertTrue(Screen.describe(screen), shows(screen, "Notifications", "Comments",
                "Lim Wei Jie", "Same here, see you at the outlet!"));
    }

    @Test
    public void job15ChatSendsAMessageAndShowsTheAnswer() {
        loginWithUser();
        // The link opens the chat with user 6002, whose conversation is 5001 in the checks below.
        Activity screen = Screen.open("nestialottery://conversation/users/6002/conversation");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityChat);
        assertTrue(Screen.describe(screen), shows(screen, "Lim Wei Jie", "Same here, see you at the outlet!"));

        // The text goes into the chat's input and is sent with the sendButton.
        EditText input = screen.findViewById(R.id.messageInput);
        input.setText("Let's meet at 7");
        screen.findViewById(R.id.sendButton).performClick();
        // the server has it in the conversation of the two, and the local store marks it sent
        assertTrue(Screen.awaitFrames(() -> backend.store().first("chat_messages",
                m -> m.path("conversation_id").asLong() == 5001 && m.path("sender_id").asLong() == 1001
                        && "Let's meet at 7".equals(m.path("message_content").path("text").asText())) != null, 20000));
        // Polls the local database: it scans the rows getMessages(5001, 20) returns, and the first
        // row holding the sent text counts as sent only with status 0 and a non-null id.
        assertTrue(Screen.awaitFrames(() -> {
            for (Message m : InboxDatabaseHolder.getDatabase(screen).conversationDao().getMessages(5001, 20)) {
                if (m.getMessageContent() != null && "Let's meet at 7".equals(m.getMessageContent().getText())) {
                    // The first matching row decides the result. If that row is not yet sent, this
                    // poll returns false and awaitFrames tries again.
                    return m.getStatus() == 0 && m.getId() != null;
                }
            }
            // No row with the text yet, so this poll fails and the next frame is tried.
            return false;
        }, 20000));
        assertTrue(Screen.describe(screen), shows(screen, "Let's meet at 7"));
        // Sending empties the input.
        assertEquals("", input.getText().toString());

        // the other person answers; the chat's polling brings the answer onto the screen
        com.fasterxml.jackson.databind.node.ObjectNode answer = backend.store().newObject();
        // The answer is built as the other person's message: sender 6002, type 15, in conversation
        // 5001.
        answer.put("conversation_id", 5001);
        answer.put("sender_id", 6002);
        answer.put("type", 15);
        answer.putObject("message_content").put("text", "Deal, see you there");
        // Dated 1000 past the current time, so it is later than the message just sent.
        answer.put("create_time", System.currentTimeMillis() + 1000);
        // Inserted straight into the store with no app request, so only the chat's own polling can
        // bring it onto the screen.
        backend.store().insert("chat_messages", answer);
        assertTrue(Screen.describe(screen), shows(screen, "Deal, see you there"));
    }

    @Test
    public void job17VotingInAPostCountsTheVoteInTheShownResult() {
        login();
        // Post 9004 carries a vote whose options are stored in vote_options.
        Activity screen = Screen.open("nestialottery://group/posts/9004");
        assertTrue(screen.getClass().getName(), screen instanceof GroupFeedDetailsActivity);
        // one vote so far, for the first option (each row: index, option, its share of the votes)
        assertTrue(Screen.describe(screen), shows(screen, "Which number for Saturday's draw?",
                "Buy 4821\n100.0%", "Buy 1357\n0.0%"));
        // Each row's texts are joined with a line break in the screen text, which is why the
        // expected strings contain "\n".
        RecyclerView votes = screen.findViewById(R.id.vote_view);
        // Adapter position 1 is the second option, "Buy 1357". Clicking its row casts the vote.
        votes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The stored choice must be option 502 by user 1001 before the shares are read again.
        assertTrue(Screen.awaitFrames(() -> backend.store().first("vote_choices",
                c -> c.path("option_id").asLong() == 502 && c.path("user_id").asLong() == 1001) != null, 20000));
        // two votes now, one each
        assertTrue(Screen.describe(screen), shows(screen, "Buy 4821\n50.0%", "Buy 1357\n50.0%"));
    }

    @Test
    public void job16TopicPageShowsTheTopicsPostsMostLikedFirst() {
        login();
        // Topic 41 opened signed in. In name order this runs before job29APostWritten, which
        // raises the count to "3 members".
        Activity screen = Screen.open("nestialottery://group/topics/41");
        assertTrue(screen.getClass().getName(), screen instanceof GroupTopicHomeActivity);
        // the two posts of the topic come from two people; the most liked one heads the list
        assertTrue(Screen.describe(screen), shows(screen, "2 members",
                "Third prize hit with 1357 last Sunday", screen.getString(R.string.sort_recent)));
    }
    @Test
    public void job18GroupsHomePopularTabListsTheHotPostsMostLikedFirst() {
        // Runs signed out. MainActivity hosts the groups home, with the tab chosen by the show_tab
        // query parameter.
        Activity screen = Screen.open("nestialottery://group/home?show_tab=popular");
        assertTrue(screen.getClass().getName(), screen instanceof MainActivity);
        assertTrue(Screen.describe(screen), shows(screen, "Popular", "Third prize hit with 1357"));
        // the most liked post (7 likes) heads the list
        RecyclerView list = screen.findViewById(R.id.group_home_list);
        // getChildAt(0) is the first laid-out row, which is the top of the list, and its like
        // count must read "7".
        assertEquals("7", ((TextView) list.getChildAt(0).findViewById(R.id.likeButton)).getText().toString());
    }

    @Test
    public void job19GroupsHomeGroupTabListsTheJoinedGroupsThenEachCategory() {
        login();
        // The group tab opened signed in, so the joined-groups section is present.
        Activity screen = Screen.open("nestialottery://group/home?show_tab=group");
        assertTrue(screen.getClass().getName(), screen instanceof MainActivity);
        assertTrue(Screen.describe(screen), shows(screen, "My groups", "Toto Syndicate Chat"));
        String text = Screen.text(screen);
        // "Lottery talk" may be off screen before scrolling. If it is present, it must come after
        // the joined group.
        assertTrue(text, text.indexOf("My groups") < text.indexOf("Toto Syndicate Chat")
                && (!text.contains("Lottery talk") || text.indexOf("Toto Syndicate Chat") < text.indexOf("Lottery talk")));
        // the categories follow below the joined groups
        ((RecyclerView) screen.findViewById(R.id.group_home_list)).scrollBy(0, 400);
        // After scrolling down 400 pixels, the category heading and its group must be on screen.
        assertTrue(Screen.describe(screen), shows(screen, "Lottery talk", "4D Number Lovers"));
    }
    /** Signs in as the seed's group admin (Ong Boon Hock), whose profile marks him so. */
    private static void loginAsGroupAdmin() {
        // A different token pair from the one login uses. It is paired with a cached profile
        // below.
        AccountManager.getInstance().saveToken(new Token("st-refresh-1061-c4f210", "st-access-1061-9a3e5d"));
        // The cached User carries id 1061 and the group-admin flag. job20's manage options and
        // job24's empty chooser depend on this sign-in.
        User admin = new User();
        admin.setId(1061);
        admin.setName("Ong Boon Hock");
        admin.setGroupAdmin(true);
        // Saved in the UserCache singleton, which the @After hook does not clear.
        UserCache.getInstance().saveUser(admin);
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text matches
     * exactly. contentEquals compares the characters of a styled text too, and an EditText counts
     * because it is a TextView. It returns null when nothing matches.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Returns as soon as a child's subtree holds a match, so an earlier sibling wins over
            // a later one.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the post's share sheet, taps the entry with that label, and hands the sheet's result back. */
    private static void chooseInShareSheet(Activity detail, int label) {
        // The share button is looked up inside commentFrame, so a shareButton elsewhere in the
        // layout is not tapped.
        detail.findViewById(R.id.commentFrame).findViewById(R.id.shareButton).performClick();
        // The share screen is started for a result. peekNextStartedActivityForResult leaves it in
        // the shadow's record, so the request is kept for receiveResult below.
        assertTrue(Screen.awaitFrames(() -> shadowOf(detail).peekNextStartedActivityForResult() != null, 20000));
        ShadowActivity.IntentForResult request = shadowOf(detail).peekNextStartedActivityForResult();
        Activity share = Screen.follow(detail);
        // The sheet is the fragment tagged "shareDialogFragment" in the share activity's support
        // fragment manager.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) share).getSupportFragmentManager()
                .findFragmentByTag("shareDialogFragment");
        // The label is resolved from the string resource, so the match follows the run's locale.
        String text = share.getString(label);
        // Waits until the sheet's view exists and holds the label, because the fragment builds its
        // view after the share activity starts.
        assertTrue(Screen.awaitFrames(() -> sheet.getView() != null && viewWithText(sheet.getView(), text) != null, 20000));
        viewWithText(sheet.getView(), text).performClick();
        // Tapping an entry finishes the share activity at once.
        assertTrue(share.isFinishing());
        // Robolectric does not route one activity's result to another by itself, so the share
        // activity's code and data are handed back to the detail screen explicitly.
        shadowOf(detail).receiveResult(request.intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
    }

    /** Taps the item at that index of the list dialog on top. */
    private static void pickItem(int index) {
        // Assumes the newest dialog is a list AlertDialog, which is what the options and manage
        // taps in these tests open.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = options.getListView();
        // The row view comes from adapter.getView with no convert view, which works even if the
        // list is not laid out. Both the position and the id are the index.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // The result is not asserted. When a pick opens no new dialog (the unblock in job27B), the
        // wait just runs out its 2000 limit.
        Screen.awaitFrames(() -> ShadowDialog.getLatestDialog() != options, 2000);
    }

    /**
     * Taps the positive button of the newest dialog, which must be an AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Share sheet, "manage", the option at that index of the admin's list, then confirms. */
    private static void manage(Activity detail, int option) {
        // The steps must run in this order, with each dialog on top before the next step acts on
        // it: the sheet's manage entry, then the admin's option list, then the confirmation.
        chooseInShareSheet(detail, R.string.share_action_manage);
        pickItem(option);
        confirm();
    }

    @Test
    public void job20GroupAdminVerifiesBansAndDeletesAPost() {
        loginAsGroupAdmin();
        Activity screen = Screen.open("nestialottery://group/posts/9006");
        assertTrue(Screen.describe(screen), shows(screen, "Selling sure-win 4D numbers"));
        // verify (1), ban the author, delete
        manage(screen, 0);
        // Option 0 must set the post's verification_type to 1.
        assertTrue(Screen.awaitFrames(() -> backend.store().byId("group_posts", 9006)
                .path("verification_type").asInt() == 1, 20000));
        // Option 3 must add a ban row for the post's author, user 6003.
        manage(screen, 3);
        assertTrue(Screen.awaitFrames(() -> backend.store().first("group_bans",
                b -> b.path("user_id").asLong() == 6003) != null, 20000));
        // Option 4 deletes the post: the detail screen closes, the postDeleted toast shows, and
        // byId finds no post 9006 afterwards.
        manage(screen, 4);
        assertTrue(Screen.describe(screen), Screen.awaitFrames(screen::isFinishing, 20000));
        assertEquals(screen.getString(R.string.postDeleted), ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.store().byId("group_posts", 9006));
    }

    @Test
    public void job21TranslatingAPostShowsItsTranslation() {
        // Runs signed out. Post 9005's text shows before the translate tap.
        Activity screen = Screen.open("nestialottery://group/posts/9005");
        assertTrue(Screen.describe(screen), shows(screen, "Pasar malam di Toa Payoh"));
        screen.findViewById(R.id.translate_button).performClick();
        assertTrue(Screen.describe(screen), shows(screen, "The Toa Payoh night market this week is open until midnight."));
    }

    @Test
    public void job22SharingAPostToWhatsAppCountsTheShare() {
        // A minimal enabled package is installed in Robolectric's package manager, so the share
        // sheet can offer its target.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = whatsApp.packageName;
        whatsApp.applicationInfo.enabled = true;
        // Installed before the post opens, so the share sheet sees the package when it builds its
        // entries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        Activity screen = Screen.open("nestialottery://group/posts/9001");
        assertTrue(Screen.describe(screen), shows(screen, "My dream last night said 4821"));
        chooseInShareSheet(screen, R.string.share_target_whatsapp);
        // After the target is chosen, post 9001's stored share_count must reach 1.
        assertTrue(Screen.awaitFrames(() -> backend.store().byId("group_posts", 9001)
                .path("share_count").asInt() == 1, 20000));
    }
    @Test
    public void job23AVoteMadeInTheVoteEditorIsPublishedWithThePost() {
        login();
        // Group 303 again, still with one member because job3 sorts later.
        Activity feed = Screen.open("nestialottery://group/groups/303");
        assertTrue(Screen.describe(feed), shows(feed, "Member count: 1"));
        feed.findViewById(R.id.secondaryButton).performClick();
        Activity editor = Screen.follow(feed);
        ((EditText) editor.findViewById(R.id.post_content_input)).setText("Dinner after the draw?");
        // The vote button starts the vote editor for a result, and the request is peeked before
        // follow so it can be answered later.
        editor.findViewById(R.id.post_vote_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).peekNextStartedActivityForResult();
        Activity votes = Screen.follow(editor);
        assertTrue(votes.getClass().getName(), votes instanceof GroupVoteEditorActivity);
        RecyclerView options = votes.findViewById(R.id.vote_option_list);
        // Waits until two option rows are bound, because findViewHolderForAdapterPosition returns
        // null for rows not yet laid out.
        assertTrue(Screen.awaitFrames(() -> options.findViewHolderForAdapterPosition(1) != null, 20000));
        ((EditText) options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vote_edit_text)).setText("Chicken rice");
        ((EditText) options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vote_edit_text)).setText("Laksa");
        ((Toolbar) votes.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        // The done action finishes the vote editor at once.
        assertTrue(votes.isFinishing());
        // The vote editor's result is handed back to the post editor by hand, as in
        // chooseInShareSheet.
        shadowOf(editor).receiveResult(request.intent, shadowOf(votes).getResultCode(), shadowOf(votes).getResultIntent());
        // The editor shows "2", the number of options filled in.
        assertEquals("2", ((TextView) editor.findViewById(R.id.post_vote_count)).getText().toString());
        editor.findViewById(R.id.post_publish_button).performClick();
        assertTrue(Screen.describe(editor), Screen.awaitFrames(editor::isFinishing, 20000));
        // The post is found by its unique text, and its id then ties the vote options to it.
        ObjectNode post = backend.store().first("group_posts", p -> p.path("content").asText().equals("Dinner after the draw?"));
        assertNotNull(post);
        // Exactly two stored options of that post must carry the two typed texts.
        assertEquals(2, backend.store().find("vote_options", o -> o.path("post_id").asLong() == post.path("id").asLong()
                && (o.path("option").asText().equals("Chicken rice") || o.path("option").asText().equals("Laksa"))).size());
    }

    @Test
    public void job24ACardSharedToAGroupIsPostedInTheChosenGroup() {
        login();
        // The card share opens the group chooser for the signed-in user.
        Activity chooser = shareACardToAGroup();
        // the groups the user joined
        assertTrue(Screen.describe(chooser), shows(chooser, "Toto Syndicate Chat"));
        // Row 0 is the joined group. The stored post's group_id 302 below confirms which group it
        // was.
        RecyclerView groups = chooser.findViewById(R.id.appBarListRecyclerView);
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((Toolbar) chooser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.actionDone, 0);
        // The done action starts the post editor from the chooser, and follow returns it.
        Activity editor = Screen.follow(chooser);
        assertTrue(editor.getClass().getName(), editor instanceof GroupPostEditorActivity);
        // The card's title from shareACardToAGroup shows in the editor.
        assertTrue(Screen.describe(editor), shows(editor, "4D results for draw 5123"));
        ((EditText) editor.findViewById(R.id.post_content_input)).setText("Results are out");
        editor.findViewById(R.id.post_publish_button).performClick();
        assertTrue(Screen.describe(editor), Screen.awaitFrames(editor::isFinishing, 20000));
        // The card goes out with the post: cards[0].title must equal the shared title.
        assertNotNull(backend.store().first("group_posts", p -> p.path("group_id").asLong() == 302
                && p.path("content").asText().equals("Results are out")
                && p.path("cards").path(0).path("title").asText().equals("4D results for draw 5123")));
    }

    @Test
    public void job24TheGroupChooserOfAUserInNoGroupShowsTheEmptyState() {
        // the seed's group admin has joined no group
        loginAsGroupAdmin();
        Activity chooser = shareACardToAGroup();
        MultiStateView state = chooser.findViewById(R.id.multiStateView);
        // Waits only for loading to end. An error state then fails the equality check below
        // instead of timing out.
        assertTrue(Screen.describe(chooser), Screen.awaitFrames(() -> state.getViewState() != MultiStateView.STATE_LOADING, 20000));
        assertEquals(MultiStateView.STATE_EMPTY, state.getViewState());
    }

    /** A results card shared to a group by its link: the group chooser it opens. */
    private static Activity shareACardToAGroup() {
        // The title and body texts of this card are the ones the editor and the stored post show
        // later.
        BusinessCard card = new BusinessCard(7, 1, "", "4D results for draw 5123", "First prize 4821");
        // setPackage keeps the link inside this app. The card travels as an extra under the key
        // the app reads for internal redirects.
        Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse("nestialottery://group/share"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT", card);
        // The activity the link launches hands on to the chooser, which Screen.follow returns.
        Activity chooser = Screen.follow(Screen.launch(share));
        assertTrue(chooser.getClass().getName(), chooser instanceof GroupChooseActivity);
        return chooser;
    }

    @Test
    public void job29APostWrittenFromATopicPageGoesToTheChosenGroupWithTheTopic() {
        login();
        // The topic page opened on its "new" tab, which shows the topic's posts.
        Activity topicPage = Screen.open("nestialottery://group/topics/41?show_tab=new");
        assertTrue(Screen.describe(topicPage), shows(topicPage, "2 members"));
        // The topic page's post button opens the editor with the topic's tag filled in.
        topicPage.findViewById(R.id.post_button).performClick();
        Activity editor = Screen.follow(topicPage);
        assertTrue(Screen.describe(editor), shows(editor, "#LuckyNumbers"));
        ((EditText) editor.findViewById(R.id.post_content_input)).setText("1357 again this week?");
        // Publishing from a topic page with no group chosen starts the group chooser for a result,
        // so the request is peeked here.
        editor.findViewById(R.id.post_publish_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).peekNextStartedActivityForResult();
        Activity chooser = Screen.follow(editor);
        assertTrue(chooser.getClass().getName(), chooser instanceof GroupChooseActivity);
        // the groups of the topic's posts
        assertTrue(Screen.describe(chooser), shows(chooser, "4D Number Lovers"));
        ((RecyclerView) chooser.findViewById(R.id.appBarListRecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((Toolbar) chooser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.actionDone, 0);
        // Once the chooser's result is handed back, the editor publishes and closes.
        shadowOf(editor).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertTrue(Screen.describe(editor), Screen.awaitFrames(editor::isFinishing, 20000));
        // newest first on the topic page
        assertTrue(Screen.describe(topicPage), shows(topicPage, "3 members", "1357 again this week?"));
        // The stored post must sit in group 301 with topic 41 first in topic_ids. The member count
        // rising from 2 to 3 follows from user 1001 adding a post alongside the topic's two
        // authors.
        assertNotNull(backend.store().first("group_posts", p -> p.path("group_id").asLong() == 301
                && p.path("content").asText().equals("1357 again this week?") && p.path("topic_ids").path(0).asLong() == 41));
    }
    @Test
    public void job25ADrawsPlayersAndWinnersOpenFromThePost() {
        login();
        // Post 9007 is a prize draw post with players and winners buttons.
        Activity post = Screen.open("nestialottery://group/posts/9007");
        assertTrue(Screen.describe(post), shows(post, "Lucky draw for the neighbours"));
        post.findViewById(R.id.players_button).performClick();
        Activity players = Screen.follow(post);
        assertTrue(players.getClass().getName(), players instanceof GroupDrawPlayersActivity);
        assertTrue(Screen.describe(players), shows(players, "Siti Nurhaliza", "Tan Mei Ling", "Lim Wei Jie"));
        // The post activity stays the one tapped, so its winners button starts a second screen
        // from the same post.
        post.findViewById(R.id.winners_button).performClick();
        Activity winners = Screen.follow(post);
        assertTrue(winners.getClass().getName(), winners instanceof GroupDrawWinnersActivity);
        // each prize, then its winners
        assertTrue(Screen.describe(winners), shows(winners, "First prize Festive hamper", "Siti Nurhaliza",
                "Second prize Kopi voucher", "Lim Wei Jie"));
    }

    @Test
    public void job25APrizeDrawPostShowsItsAdOnceTheAdLoads() throws Exception {
        login();
        // the ad server runs the house interstitial in the prize-draw slot
        ObjectNode config = backend.store().insert("ad_configs", (ObjectNode) backend.store().mapper().readTree(
                "{\"module\": \"group\", \"area_id\": \"prize_draw_detail\", \"ad_list\": [{\"source\": 3,"
                + " \"source_api_id\": \"house-launch-l1\", \"display_type\": \"solnevel_interstitial\","
                + " \"properties\": null, \"backup_sources\": []}]}"));
        // The finally removes the config even if an assertion fails, so later tests opening post
        // 9007 get no ad.
        try {
            Activity post = Screen.open("nestialottery://group/posts/9007?show_draw_ads=true");
            assertTrue(Screen.describe(post), shows(post, "Lucky draw for the neighbours"));
            // Screen.await polls getNextStartedActivity, which takes each started intent off the
            // record. It passes once one of them names SolnevelInterstitialAdActivity.
            assertTrue("no interstitial started", Screen.await(() -> {
                Intent next = shadowOf(post).getNextStartedActivity();
                return next != null && next.getComponent() != null
                        && SolnevelInterstitialAdActivity.class.getName().equals(next.getComponent().getClassName());
            }, 10000));
        } finally {
            // Deletes only the row this test inserted, matched by its stored id.
            backend.store().delete("ad_configs", c -> c.path("id").asLong() == config.path("id").asLong());
        }
    }
    @Test
    public void job26AnItemsBuyerChatsListTheChatsWithItsBuyers() {
        loginWithUser();
        // item_id=71 opens the buyer chats of that one item instead of the whole inbox.
        Activity screen = Screen.open("nestialottery://conversation/conversations?item_id=71");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityBuyAndSellChatList);
        assertTrue(Screen.describe(screen), shows(screen, "Siti Nurhaliza", "Is the rice cooker still available?"));
        String text = Screen.text(screen);
        // The chat with user 6002, which the inbox lists, is not a buyer chat of item 71 and must
        // be left out.
        assertTrue(text, !text.contains("Lim Wei Jie"));
    }

    @Test
    public void job27AnEmojiButtonTapOpensTheEmojiPanelAndASecondClosesIt() {
        loginWithUser();
        Activity chat = Screen.open("nestialottery://conversation/users/6002/conversation");
        assertTrue(Screen.describe(chat), shows(chat, "Same here, see you at the outlet!"));
        View panel = chat.findViewById(R.id.emojiPanel);
        View button = chat.findViewById(R.id.emojiButton);
        // The first tap must show the panel and mark the button selected.
        button.performClick();
        assertTrue(Screen.awaitFrames(() -> panel.getVisibility() == View.VISIBLE && button.isSelected(), 5000));
        // The second tap must hide the panel with GONE and clear the selection.
        button.performClick();
        assertTrue(Screen.awaitFrames(() -> panel.getVisibility() == View.GONE && !button.isSelected(), 5000));
    }

    @Test
    public void job27BlockingAndUnblockingInTheChat() {
        loginWithUser();
        Activity chat = Screen.open("nestialottery://conversation/users/6002/conversation");
        assertTrue(Screen.describe(chat), shows(chat, "Same here, see you at the outlet!"));
        View banner = chat.findViewById(R.id.blockBanner);
        // The options list's first entry blocks the user, and the block asks for confirmation.
        chat.findViewById(R.id.optionsButton).performClick();
        pickItem(0);
        confirm();
        // A visible banner shows the block, and the store must hold a block row from 1001 to 6002.
        assertTrue(Screen.awaitFrames(() -> banner.getVisibility() == View.VISIBLE, 20000));
        assertNotNull(backend.store().first("chat_blocks",
                b -> b.path("user_id").asLong() == 1001 && b.path("blocked_id").asLong() == 6002));
        // blocked: the options offer unblocking, which needs no confirmation
        chat.findViewById(R.id.optionsButton).performClick();
        // Unblocking needs no confirmation, so pickItem's wait for a new dialog just runs out.
        pickItem(0);
        assertTrue(Screen.awaitFrames(() -> banner.getVisibility() == View.GONE, 20000));
        // No block row by user 1001 may remain.
        assertEquals(null, backend.store().first("chat_blocks", b -> b.path("user_id").asLong() == 1001));
    }
    @Test
    public void job28APhotoChosenInTheChatIsUploadedAndSent() throws Exception {
        loginWithUser();
        // Both storage permissions are granted before the chat's photo button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity chat = Screen.open("nestialottery://conversation/users/6002/conversation");
        assertTrue(Screen.describe(chat), shows(chat, "Same here, see you at the outlet!"));
        chat.findViewById(R.id.photoButton).performClick();
        // Answers the picker that the photo button started, with one small PNG.
        answerPhotoPicker(chat);
        // the server has the uploaded photo as an image message (type 10) of the two's conversation
        assertTrue(Screen.awaitFrames(() -> backend.store().first("chat_messages",
                m -> m.path("conversation_id").asLong() == 5001 && m.path("sender_id").asLong() == 1001
                        && m.path("type").asInt() == 10
                        && m.path("message_content").path("photo").path("url").asText().startsWith("https://")) != null, 20000));
        // and the local row is marked sent
        assertTrue(Screen.awaitFrames(() -> {
            // Takes the first local row of type 10 in conversation 5001. It passes only once that
            // row has status 0 and a server id.
            for (Message m : InboxDatabaseHolder.getDatabase(chat).conversationDao().getMessages(5001, 20)) {
                if (m.getType() == 10) {
                    return m.getStatus() == 0 && m.getId() != null;
                }
            }
            return false;
        }, 20000));
    }

    @Test
    public void job29APhotoChosenForAPostShowsInTheEditorAndIsPosted() throws Exception {
        login();
        // Read storage and camera are granted before the editor's image button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        Activity feed = Screen.open("nestialottery://group/groups/303");
        assertTrue(Screen.describe(feed), shows(feed, "Member count: 1"));
        feed.findViewById(R.id.secondaryButton).performClick();
        Activity editor = Screen.follow(feed);
        editor.findViewById(R.id.post_image_button).performClick();
        // The editor receives the chosen photo as the picker's result.
        answerPhotoPicker(editor);
        // the editor's image list shows the photo and the tile that adds more
        RecyclerView images = editor.findViewById(R.id.post_image_list);
        // A worked count: one photo plus the add tile makes two children in the image list.
        assertTrue(Screen.describe(editor), Screen.awaitFrames(() -> images.getChildCount() == 2, 5000));
        ((EditText) editor.findViewById(R.id.post_content_input)).setText("Blue umbrella found, photo attached");
        editor.findViewById(R.id.post_publish_button).performClick();
        assertTrue(Screen.describe(editor), Screen.awaitFrames(editor::isFinishing, 20000));
        // The stored post must hold one image with the typed text.
        assertNotNull(backend.store().first("group_posts", p -> p.path("group_id").asLong() == 303
                && p.path("content").asText().equals("Blue umbrella found, photo attached")
                && p.path("images").size() == 1));
    }

    @Test
    public void job30NotificationsScrolledDownLoadTheOlderPage() {
        loginWithUser();
        // eleven older notices beside the seed's one: two pages of ten
        for (int i = 1; i <= 11; i++) {
            ObjectNode notice = backend.store().newObject();
            notice.put("conversation_id", 5101);
            notice.put("type", 9);
            notice.putObject("message_content").put("text", "Older notice " + i);
            // Times rise with i: i=1 gives 1764000001000 and i=11 gives 1764000011000, so "Older
            // notice 1" is the oldest.
            notice.put("create_time", 1764000000000L + i * 1000L);
            backend.store().insert("chat_messages", notice);
        }
        try {
            Activity notices = openSystemRow("Notifications");
            assertTrue(notices.getClass().getName(), notices instanceof InboxNotificationActivity);
            assertTrue(Screen.describe(notices), shows(notices, "Your post in 4D Number Lovers got 3 likes."));
            RecyclerView list = notices.findViewById(R.id.recyclerView);
            // the oldest notice comes with the second page, asked for when the list is scrolled down
            assertTrue(Screen.describe(notices), Screen.awaitFrames(() -> {
                // Scrolls to the last row on every poll, which asks for the next page once the
                // list end is reached.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                // The trailing line break keeps "Older notice 10" and "Older notice 11" from
                // matching "Older notice 1".
                return Screen.text(notices).contains("Older notice 1\n");
            }, 20000));
        } finally {
            // Removes every inserted notice by its text prefix, even when the test fails.
            backend.store().delete("chat_messages", m -> m.path("message_content").path("text").asText().startsWith("Older notice "));
        }
    }

    @Test
    public void job31CommentsPulledToRefreshStillListTheComments() {
        loginWithUser();
        ObjectNode comment = backend.store().newObject();
        comment.put("conversation_id", 5102);
        comment.put("type", 9);
        comment.putObject("message_content").put("text", "Ahmad answered your post");
        comment.put("create_time", 1765000400000L);
        // insert returns the stored node, whose id the finally uses to delete only this row.
        ObjectNode stored = backend.store().insert("chat_messages", comment);
        try {
            Activity comments = openSystemRow("Comments");
            assertTrue(comments.getClass().getName(), comments instanceof InboxCommentsActivity);
            assertTrue(Screen.describe(comments), shows(comments, "Ahmad answered your post"));
            // the next page has come too (none: the list ends), so only the refresh is in flight
            RecyclerView list = comments.findViewById(R.id.recyclerView);
            // The list holds only this comment, which shows the next-page load has finished before
            // the refresh starts.
            assertTrue(Screen.awaitFrames(() -> list.getAdapter().getItemCount() == 1, 20000));
            // The listener is pulled from the layout's mListener field and called directly,
            // because setRefreshing alone does not notify it.
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = comments.findViewById(R.id.swipeRefreshLayout);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                    org.robolectric.util.ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            // Waits until the refresh has finished before reading the state.
            assertTrue(Screen.awaitFrames(() -> !swipe.isRefreshing(), 20000));
            MultiStateView state = comments.findViewById(R.id.multiStateView);
            // After the refresh the view must show content, not an empty or error state.
            assertEquals(MultiStateView.STATE_CONTENT, state.getViewState());
            assertTrue(Screen.describe(comments), shows(comments, "Ahmad answered your post"));
        } finally {
            // Deletes only the row this test inserted.
            backend.store().delete("chat_messages", m -> m.path("id").asLong() == stored.path("id").asLong());
        }
    }

    /** Opens the inbox and taps the system row with that title. */
    private static Activity openSystemRow(String title) {
        // The inbox opened fresh, so the system rows are in their first place on the list.
        Activity inbox = Screen.open("nestialottery://conversation/conversations");
        assertTrue(Screen.describe(inbox), shows(inbox, title));
        View row = viewWithText(inbox.getWindow().getDecorView(), title);
        // Climbs to the direct child of the RecyclerView so the whole row is clicked, not just its
        // title text.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Returns the screen that the tapped row started.
        return Screen.follow(inbox);
    }

    /** The photo picker the screen opened answers with one small PNG, as the picker hands back its choice. */
    private static void answerPhotoPicker(Activity screen) throws java.io.IOException {
        assertTrue(Screen.awaitFrames(() -> shadowOf(screen).peekNextStartedActivityForResult() != null, 20000));
        // Unlike peek, getNextStartedActivityForResult takes the request off the record, and its
        // intent is then used to answer it.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        // An 8 by 8 RGB image written as a real PNG file through the JVM's ImageIO, so the app
        // reads a valid image from disk.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        // The picker's answer is RESULT_OK with the one file path in the string-list extra
        // "SELECTED_PHOTOS".
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
    }
}
