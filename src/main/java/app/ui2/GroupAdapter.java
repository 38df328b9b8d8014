/*
 * Adds a joinable group row to BaseListAdapter. Any Group item gets view type -2000 and a holder
 * that shows the group, an optional join control, and opens the group's feed on click. Two flags,
 * set through setJoinOptions or setShowJoin, decide whether the join control appears and whether
 * it is hidden for the user's own groups. They are read at each bind, so a change shows on the
 * next rebind. An optional OnGroupActionListener hears about row clicks and join taps after the
 * adapter has done its own work.
 */
package app.ui2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.group.activity.GroupFeedListActivity;
import com.solnevel.android.group.view.GroupJoinStateView;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.group.model.JoinInfo;
import com.solnevel.lottery.R;

import app.group.view.GroupItemViewHolder;
import app.icons.BaseListAdapter;

public class GroupAdapter extends BaseListAdapter {

    private OnGroupActionListener listener;
    private boolean showJoin;
    private boolean hideJoined;

    public void setJoinOptions(boolean show, boolean hide) {
        showJoin = show;
        hideJoined = hide;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Group) {
            // Any Group item becomes this type, and every other item falls through to
            // BaseListAdapter.
            return -2000;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JoinableGroupViewHolder) {
            ((JoinableGroupViewHolder) holder).bind((Group) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -2000) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_joinable_item, parent, false);
            return new JoinableGroupViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public GroupAdapter(boolean noticeBottom) {
        super(noticeBottom);
    }

    public GroupAdapter(@NonNull ListHost listHost, boolean noticeBottom) {
        super(listHost, noticeBottom);
    }

    public void setShowJoin(boolean showJoin) {
        this.showJoin = showJoin;
    }

    public void setOnGroupActionListener(OnGroupActionListener listener) {
        this.listener = listener;
    }

    /**
     * Inner rather than static so binding can read the adapter's flags and listener and call
     * notifyItemChanged.
     */
    private class JoinableGroupViewHolder extends GroupItemViewHolder {

        private final GroupJoinStateView joinStateView;

        JoinableGroupViewHolder(View itemView) {
            super(itemView);
            joinStateView = itemView.findViewById(R.id.join_state_view);
        }

        /**
         * Copies the joined flag from the result and rebinds the row, so the control redraws in
         * state 3 or 1.
         */
        private void onJoined(Group group, GroupJoinStateView view,
                JoinInfo info) {
            group.setJoined(info.getJoin());
            notifyItemChanged(getLayoutPosition());
        }

        private void onJoinRequest(Group group) {
            // Starts the join request with the group's current joined flag before the listener is
            // told.
            joinStateView.joinGroup2(group.getId(), group.isJoined(), false);
            if (listener != null) {
                listener.onJoinClick(group);
            }
        }

        private void onItemClick(Group group, View view) {
            // Opens the feed for a result with request code 1 when the context is an Activity, and
            // otherwise starts it by id alone.
            if (view.getContext() instanceof Activity) {
                GroupFeedListActivity.startForResult((Activity) view.getContext(), group,
                        1);
            } else {
                GroupFeedListActivity.start(view.getContext(), group.getId());
            }
            // Zeroes the unread count and rebinds this row, then notifies the listener last.
            group.setPostUpdateQuantity(0);
            notifyItemChanged(getLayoutPosition());
            if (listener != null) {
                listener.onGroupClick(group);
            }
        }

        @Override
        public void bind(Group group) {
            super.bind(group);
            if (showJoin) {
                // With both flags set, a group where isMine() is true hides the control. The state
                // passed is 3 for a joined group and 1 otherwise. Callbacks are replaced on every
                // bind, so they act on the group bound now.
                joinStateView.setVisibility(
                        hideJoined && group.isMine() ? View.GONE : View.VISIBLE);
                joinStateView.setState(
                        group.isJoined() ? 3 : 1);
                joinStateView.setJoinedCallBack(
                        (view, info) -> onJoined(group, view, info));
                joinStateView.setOnTagClickListener(() -> onJoinRequest(group));
            } else {
                joinStateView.setVisibility(View.GONE);
            }

            // Set on every bind, so the click opens the group currently shown in this recycled
            // holder.
            itemView.setOnClickListener(v -> onItemClick(group, v));
        }

    }

    public interface OnGroupActionListener {

        void onGroupClick(Group group);

        void onJoinClick(Group group);

    }

}
