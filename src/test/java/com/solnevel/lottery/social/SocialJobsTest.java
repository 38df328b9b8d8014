package com.solnevel.lottery.social;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solnevel.android.group.activity.GroupFeedDetailsActivity;
import com.solnevel.android.group.activity.GroupFeedListActivity;
import com.solnevel.android.group.activity.MyGroupListActivity;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import account.AccountManager;
import com.solnevel.lottery.BackendTestBase;

/** The social part's jobs (groups, reviews), run from their links against the backend stand-in. */
// run in name order: the post detail screen goes last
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

    private static boolean shows(Activity activity, String... parts) {
        return Screen.await(() -> {
            String text = Screen.text(activity);
            for (String part : parts) {
                if (!text.contains(part)) {
                    return false;
                }
            }
            return true;
        }, 20000);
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

}
