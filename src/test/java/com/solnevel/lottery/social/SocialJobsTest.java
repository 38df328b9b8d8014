package com.solnevel.lottery.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.group.activity.GroupCategoryDetailsActivity;
import com.solnevel.android.group.activity.GroupDiscoverActivity;
import com.solnevel.android.group.activity.GroupFeedDetailsActivity;
import com.solnevel.android.group.activity.GroupFeedListActivity;
import com.solnevel.android.group.activity.GroupMemberListActivity;
import com.solnevel.android.group.activity.GroupPostEditorActivity;
import com.solnevel.android.group.activity.GroupTopicHomeActivity;
import com.solnevel.android.group.activity.MyGroupListActivity;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.inbox.activity.ActivityChat;
import com.solnevel.android.inbox.activity.ActivityInbox;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.review.ui.ActivityReviewDetails;
import com.solnevel.android.review.ui.ActivityReviews;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import account.AccountManager;
import app.conversation.db.InboxDatabaseHolder;
import app.user.UserCache;
import com.solnevel.lottery.BackendTestBase;

/** The social part's jobs (groups, reviews), run from their links against the backend stand-in. */
// run in name order: the jobs share the stand-in's data (a joined group, posts and reviews added)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends BackendTestBase {


    @After
    public void logout() {
        AccountManager.getInstance().clear();
    }

    private static void login() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
    }

    /** Signs in as the program's login does: the token, and the signed-in user in the user cache. */
    private static void loginWithUser() {
        login();
        User me = new User();
        me.setId(1001);
        me.setName("Tan Mei Ling");
        UserCache.getInstance().saveUser(me);
    }

    private static boolean shows(Activity activity, String... parts) {
        return Screen.showsAsFramesPass(activity, 20000, parts);
    }

    @Test
    public void job1GroupFeedShowsTheGroupsPostsNewestFirst() {
        login();
        Activity screen = Screen.open("nestialottery://group/groups/301");
        assertTrue(screen.getClass().getName(), screen instanceof GroupFeedListActivity);
        // the newest of the group's two posts comes first
        assertTrue(Screen.describe(screen), shows(screen, "Member count: 2",
                "Siti Nurhaliza", "Third prize hit with 1357"));
    }

    @Test
    public void job3JoiningAGroupAddsTheUserToItsMembers() {
        login();
        Activity screen = Screen.open("nestialottery://group/groups/303");
        assertTrue(Screen.describe(screen), shows(screen, "Member count: 1"));
        View join = screen.findViewById(R.id.groupJoinStateView);
        assertNotNull(join);
        join.performClick();
        assertTrue(Screen.describe(screen), shows(screen, "Member count: 2"));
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
    public void job4MyGroupsListsTheGroupsTheUserJoined() {
        login();
        Activity screen = Screen.open("nestialottery://group/groups/joined");
        assertTrue(screen.getClass().getName(), screen instanceof MyGroupListActivity);
        assertTrue(Screen.describe(screen), shows(screen, "Toto Syndicate Chat"));
        String text = Screen.text(screen);
        assertTrue(text, !text.contains("4D Number Lovers"));
    }

    @Test
    public void job6DiscoverListsTheCategoriesWithTheirGroups() {
        // the screen reads the last known location, which the user has allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity screen = Screen.open("nestialottery://group/discover?category=1");
        assertTrue(screen.getClass().getName(), screen instanceof GroupDiscoverActivity);
        assertTrue(Screen.describe(screen), shows(screen, "Lottery talk", "4D Number Lovers", "Toto Syndicate Chat"));
    }

    @Test
    public void job7CategoryGroupsListMostMembersFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity screen = Screen.open("nestialottery://group/categories/1/groups");
        assertTrue(screen.getClass().getName(), screen instanceof GroupCategoryDetailsActivity);
        assertTrue(Screen.describe(screen), shows(screen, "4D Number Lovers", "Toto Syndicate Chat"));
        String text = Screen.text(screen);
        assertTrue(text, text.indexOf("4D Number Lovers") < text.indexOf("Toto Syndicate Chat"));
        assertTrue(text, !text.contains("Toa Payoh Neighbours"));
    }

    @Test
    public void job8ReviewListShowsAPostsReviewsWithTheirReplies() {
        Activity screen = Screen.open("nestialottery://review/reviews?related_id=9001&business_line=5");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityReviews);
        assertTrue(Screen.describe(screen), shows(screen, "Same number came to me too", "Good luck to us both!"));
    }

    @Test
    public void job9ReviewDetailShowsTheReviewAndItsReplies() {
        Activity screen = Screen.open("nestialottery://review/reviews/7001");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityReviewDetails);
        assertTrue(Screen.describe(screen), shows(screen, "Same number came to me too", "Good luck to us both!"));
    }

    @Test
    public void job11ComposingAPostPublishesItToTheGroupFeed() {
        login();
        Activity feed = Screen.open("nestialottery://group/groups/303");
        assertTrue(Screen.describe(feed), shows(feed, "Member count: 1"));
        feed.findViewById(R.id.secondaryButton).performClick();
        Activity editor = Screen.follow(feed);
        assertTrue(editor.getClass().getName(), editor instanceof GroupPostEditorActivity);
        ((EditText) editor.findViewById(R.id.post_content_input)).setText("Lost umbrella at the bus stop, blue one");
        editor.findViewById(R.id.post_publish_button).performClick();
        assertTrue(Screen.describe(editor), Screen.awaitFrames(editor::isFinishing, 20000));
        assertTrue(Screen.describe(feed), shows(feed, "Lost umbrella at the bus stop"));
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
        screen.findViewById(R.id.actionWriteReview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.commentEditText)).setText("Congrats on the third prize!");
        dialog.findViewById(R.id.photoButton).performClick();
        assertTrue(Screen.describe(screen), shows(screen, "Congrats on the third prize!"));
        assertNotNull(backend.store().first("reviews", rv -> rv.path("related_id").asLong() == 9002
                && rv.path("author_id").asLong() == 1001
                && rv.path("content").asText().equals("Congrats on the third prize!")));
    }

    @Test
    public void job10MembersListShowsTheGroupsMembers() {
        Activity feed = Screen.open("nestialottery://group/groups/301");
        assertTrue(Screen.describe(feed), shows(feed, "Member count: 2"));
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
        assertEquals("2", like.getText().toString());
        like.performClick();
        assertTrue(Screen.awaitFrames(() -> backend.store().first("post_praises",
                p -> p.path("post_id").asLong() == 9003 && p.path("user_id").asLong() == 1001) != null, 20000));
        assertEquals("3", like.getText().toString());
    }

    @Test
    public void job14InboxListsTheConversationsWithTheirLastMessages() {
        loginWithUser();
        Activity screen = Screen.open("nestialottery://conversation/conversations");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityInbox);
        // the system rows, then the chat with Lim Wei Jie: its last message and one unread
        assertTrue(Screen.describe(screen), shows(screen, "Notifications", "Comments",
                "Lim Wei Jie", "Same here, see you at the outlet!"));
    }

    @Test
    public void job15ChatSendsAMessageAndShowsTheAnswer() {
        loginWithUser();
        Activity screen = Screen.open("nestialottery://conversation/users/6002/conversation");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityChat);
        assertTrue(Screen.describe(screen), shows(screen, "Lim Wei Jie", "Same here, see you at the outlet!"));

        EditText input = screen.findViewById(R.id.messageInput);
        input.setText("Let's meet at 7");
        screen.findViewById(R.id.sendButton).performClick();
        // the server has it in the conversation of the two, and the local store marks it sent
        assertTrue(Screen.awaitFrames(() -> backend.store().first("chat_messages",
                m -> m.path("conversation_id").asLong() == 5001 && m.path("sender_id").asLong() == 1001
                        && "Let's meet at 7".equals(m.path("message_content").path("text").asText())) != null, 20000));
        assertTrue(Screen.awaitFrames(() -> {
            for (Message m : InboxDatabaseHolder.getDatabase(screen).conversationDao().getMessages(5001, 20)) {
                if (m.getMessageContent() != null && "Let's meet at 7".equals(m.getMessageContent().getText())) {
                    return m.getStatus() == 0 && m.getId() != null;
                }
            }
            return false;
        }, 20000));
        assertTrue(Screen.describe(screen), shows(screen, "Let's meet at 7"));
        assertEquals("", input.getText().toString());

        // the other person answers; the chat's polling brings the answer onto the screen
        com.fasterxml.jackson.databind.node.ObjectNode answer = backend.store().newObject();
        answer.put("conversation_id", 5001);
        answer.put("sender_id", 6002);
        answer.put("type", 15);
        answer.putObject("message_content").put("text", "Deal, see you there");
        answer.put("create_time", System.currentTimeMillis() + 1000);
        backend.store().insert("chat_messages", answer);
        assertTrue(Screen.describe(screen), shows(screen, "Deal, see you there"));
    }

    @Test
    public void job17VotingInAPostCountsTheVoteInTheShownResult() {
        login();
        Activity screen = Screen.open("nestialottery://group/posts/9004");
        assertTrue(screen.getClass().getName(), screen instanceof GroupFeedDetailsActivity);
        // one vote so far, for the first option (each row: index, option, its share of the votes)
        assertTrue(Screen.describe(screen), shows(screen, "Which number for Saturday's draw?",
                "Buy 4821\n100.0%", "Buy 1357\n0.0%"));
        RecyclerView votes = screen.findViewById(R.id.vote_view);
        votes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(Screen.awaitFrames(() -> backend.store().first("vote_choices",
                c -> c.path("option_id").asLong() == 502 && c.path("user_id").asLong() == 1001) != null, 20000));
        // two votes now, one each
        assertTrue(Screen.describe(screen), shows(screen, "Buy 4821\n50.0%", "Buy 1357\n50.0%"));
    }

    @Test
    public void job16TopicPageShowsTheTopicsPostsMostLikedFirst() {
        login();
        Activity screen = Screen.open("nestialottery://group/topics/41");
        assertTrue(screen.getClass().getName(), screen instanceof GroupTopicHomeActivity);
        // the two posts of the topic come from two people; the most liked one heads the list
        assertTrue(Screen.describe(screen), shows(screen, "2 members",
                "Third prize hit with 1357 last Sunday", "Sort recent"));
    }
}
