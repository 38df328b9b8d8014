/*
 * Shows reward goals in a RecyclerView with a claim button and, where relevant, a countdown or
 * progress text. GoalViewHolder.bind picks the button state and progress display from the goal's
 * status. For claimable goals whose end time is still ahead, it starts a one-second CountDownTimer
 * that re-enables the button when it finishes. Every started timer is kept in the timers list.
 * When the adapter is registered as a lifecycle observer, ON_DESTROY cancels those timers and
 * unregisters the adapter from the default EventBus. Button taps are forwarded to
 * GoalActionListener.
 */
package com.solnevel.android.usercenter.point.adapter;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.point.model.Goal;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class RewardTaskAdapter extends RecyclerView.Adapter implements LifecycleObserver {
    private List<Goal> goals;
    /**
     * Collects every timer started by bind, so each can be cancelled in onDestroy after its view
     * is gone.
     */
    private List<CountDownTimer> timers = new ArrayList<>();
    private GoalActionListener goalListener;

    public RewardTaskAdapter(List<Goal> goals, GoalActionListener goalListener) {
        this.goals = goals;
        this.goalListener = goalListener;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        if (timers != null && !timers.isEmpty()) {
            for (CountDownTimer timer : timers) {
                timer.cancel();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    public interface GoalActionListener {
        void onGoalExchange(Goal goal);
        void onGoalDetail(Goal goal);
    }

    private class GoalViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private ImageView iconView;
        private TextView badgeView;
        private TextView actionView;
        private TextView progressView;

        GoalViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            iconView = itemView.findViewById(R.id.info_icon);
            badgeView = itemView.findViewById(R.id.badge);
            actionView = itemView.findViewById(R.id.action);
            progressView = itemView.findViewById(R.id.progress);
        }

        /**
         * Status 2 shows a disabled "completed" button and no progress. Status 1 enables the claim
         * button and shows progress. Any other status hides both the button and the progress text.
         */
        void bind(Goal goal, GoalActionListener goalActionListener) {
            titleView.setText(goal.getTitle());
            subtitleView.setText(goal.getSubtitle());
            iconView.setOnClickListener(v -> onDetailClick(goalActionListener, goal, v));
            // Reward type 2 shows the badge. Every other type hides it.
            if (goal.getRewardType() == 2) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
            actionView.setVisibility(View.VISIBLE);
            actionView.setEnabled(goal.getStatus() == 1);
            if (goal.getStatus() == 2) {
                actionView.setText(R.string.goal_completed);
            } else if (goal.getStatus() == 1) {
                actionView.setText(R.string.goal_claim);
                actionView.setOnClickListener(v -> onExchangeClick(goalActionListener, goal, v));
            } else {
                actionView.setVisibility(View.GONE);
            }
            if (goal.getStatus() == 2) {
                progressView.setVisibility(View.GONE);
            } else if (goal.getStatus() == 1) {
                progressView.setVisibility(View.VISIBLE);
                // Remaining time is computed from the wall clock at bind time. For example, an end
                // time 90,000 ms away starts a 90-second countdown with one tick per second.
                final long timeToEnd = goal.getEndTimeMillis() - System.currentTimeMillis();
                if (timeToEnd > 0) {
                    // The claim button stays disabled while the countdown runs. onFinish enables
                    // it and hides the progress text.
                    actionView.setEnabled(false);
                    progressView.setText(AppUtils.formatMinutesSeconds(timeToEnd));
                    CountDownTimer timer = new CountDownTimer(timeToEnd, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progressView.setText(AppUtils.formatMinutesSeconds(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            actionView.setEnabled(true);
                            progressView.setVisibility(View.GONE);
                        }
                    };
                    timer.start();
                    timers.add(timer);
                } else {
                    // With no countdown, progress shows as current/total, for example "3/5". A
                    // negative current or a total of zero or less hides it instead.
                    if (goal.getGoalCurrent() >= 0 && goal.getGoalTotal() > 0) {
                        progressView.setText(String.format(Locale.US, "%d/%d", goal.getGoalCurrent(), goal.getGoalTotal()));
                    } else {
                        progressView.setVisibility(View.GONE);
                    }
                }
            } else {
                progressView.setVisibility(View.GONE);
            }
        }

        /**
         * A null listener makes the tap a no-op. The clicked view is not used.
         */
        private static void onDetailClick(GoalActionListener l, @NonNull Goal goal, View view) {
            if (l != null) {
                l.onGoalDetail(goal);
            }
        }

        private static void onExchangeClick(GoalActionListener l, @NonNull Goal goal, View view) {
            if (l != null) {
                l.onGoalExchange(goal);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoalViewHolder) {
            ((GoalViewHolder) holder).bind(goals.get(position), goalListener);
            // Marking the holder non-recyclable keeps a running timer from writing into a row that
            // has been reused for another goal.
            holder.setIsRecyclable(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is a goal row, so viewType is not consulted.
        View goalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_task_item, parent, false);
        GoalViewHolder goalViewHolder = new GoalViewHolder(goalView);
        return goalViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null goals list is treated as empty.
        return goals != null ? goals.size() : 0;
    }
}
