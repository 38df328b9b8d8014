/*
 * Shows groups on top of BaseListAdapter, using its no-argument constructor and its handling of
 * other view types. Group items get view type 12 and a SimpleGroupInfoView created in code rather
 * than inflated from a layout. A tap reports the id of the group last bound to that row.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;

import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.usercenter.view.SimpleGroupInfoView;

public class GroupAdapter extends BaseListAdapter {
    private OnGroupClickListener listener;

    public interface OnGroupClickListener {
        void onGroupClick(int groupId);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Group) {
            return 12;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bind((Group) getItem(position));
        }
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 12) {
            // The view is built directly with the parent's context; no layout params are set here.
            SimpleGroupInfoView groupInfoView = new SimpleGroupInfoView(parent.getContext());
            return new GroupViewHolder(groupInfoView);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {
        SimpleGroupInfoView infoView;
        /**
         * Stored at bind time, so the click listener reads the id of the row's current group.
         */
        int groupId;

        public GroupViewHolder(View itemView) {
            super(itemView);
            infoView = (SimpleGroupInfoView) itemView;
        }

        public void bind(Group group) {
            // A null group skips setData and keeps groupId from the previous bind, which is 0 for
            // a new holder.
            if (infoView != null && group != null){
                infoView.setData(group);
                groupId = group.getId();
            }

            // The listener is set even when the group is null, so such a row still reports the old
            // id.
            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGroupClick(groupId);
                    }
                }
            });
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener){
        this.listener = listener;
    }
}
