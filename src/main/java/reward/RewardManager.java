package reward;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.solnevel.android.restfulapi.news.model.GoalAchieveRequestBody;
import com.solnevel.android.restfulapi.news.model.GoalRewardResult;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;

import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Claims the reward of a point goal once the user has reached it (for example a reading goal for
 * one news item): the goal and the target it was reached on go to the point service, and the
 * reward it grants comes back on the main thread. Nothing is reported to a finished activity.
 */
public final class RewardManager {
    private static final RewardManager INSTANCE = new RewardManager();

    public interface RewardCallback {
        void onReward(GoalRewardResult reward);

        void onError();
    }

    private RewardManager() {
    }

    public static RewardManager getInstance() {
        return INSTANCE;
    }

    @SuppressLint("CheckResult")
    public void requestReward(Activity activity, int goalId, String targetIdentity, RewardCallback callback) {
        GoalAchieveRequestBody body = new GoalAchieveRequestBody(goalId, targetIdentity, null, null,
                System.currentTimeMillis());
        ApiClient.getService(PointApi.class)
                .postGoalAchieve(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!activity.isFinishing() && callback != null) {
                        callback.onReward(result);
                    }
                }, error -> {
                    if (!activity.isFinishing() && callback != null) {
                        callback.onError();
                    }
                });
    }
}
