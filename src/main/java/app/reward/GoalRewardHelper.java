package app.reward;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnevel.android.restfulapi.news.model.GoalReward;

import java.net.URLDecoder;

import app.util.JsonUtils;

/**
 * Reads the goal reward that a response reports in its X-Goal-Reward header (a URL-encoded JSON
 * object, snake_case like every body) and tells the user about it.
 */
public final class GoalRewardHelper {
    private GoalRewardHelper() {
    }

    /** Null for a missing, empty or unreadable header. */
    public static GoalReward parse(String header) {
        if (TextUtils.isEmpty(header)) {
            return null;
        }
        try {
            String json = header.trim().startsWith("{") ? header : URLDecoder.decode(header, "UTF-8");
            return JsonUtils.fromJson(json, GoalReward.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Shows the reward's title and amount; nothing for a null reward or a closing activity. */
    public static void show(Activity activity, GoalReward reward) {
        if (activity == null || activity.isFinishing() || reward == null) {
            return;
        }
        String amount = reward.getRewardAmount() == Math.rint(reward.getRewardAmount())
                ? String.valueOf((long) reward.getRewardAmount()) : String.valueOf(reward.getRewardAmount());
        String title = reward.getTitle() == null ? "" : reward.getTitle();
        Toast.makeText(activity, title + " +" + amount, Toast.LENGTH_LONG).show();
    }
}
