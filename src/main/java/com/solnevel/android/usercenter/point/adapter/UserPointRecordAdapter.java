/*
 * Lists a user's point records on top of BaseListAdapter. UserPointRecord items get their own view
 * type and row layout, and any other item is handled by the base class. Each row shows the
 * description's title, the creation date and the signed point amount.
 */
package com.solnevel.android.usercenter.point.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.BaseListAdapter;
import app.util.DateFormatter;

import com.solnevel.android.restfulapi.usercenter.point.model.UserPointRecord;
import com.solnevel.lottery.R;

import java.util.Locale;

public class UserPointRecordAdapter extends BaseListAdapter {
    /**
     * View type for UserPointRecord items. It must match the case in onCreateViewHolder.
     */
    private final static int VH_USER_POINT_RECORD = 1;

    private static class UserPointRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private TextView pointsView;

        UserPointRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.record_title);
            dateView = itemView.findViewById(R.id.date);
            pointsView = itemView.findViewById(R.id.points);
        }

        /**
         * Unlike the optional fields, date and amount are always rewritten for a non-null record.
         * A null record leaves the row untouched.
         */
        public void bind(UserPointRecord upr) {
            if (upr != null) {
                // Title is the description title. A null description clears the title.
                if (upr.getDescription() != null) {
                    titleView.setText(upr.getDescription().getTitle());
                } else {
                    titleView.setText(null);
                }
                // A creation time of zero or less is treated as absent and clears the date.
                // Otherwise it is shown as yyyy-MM-dd.
                if (upr.getCreateTime() > 0) {
                    String date = DateFormatter.format(upr.getCreateTime(), "yyyy-MM-dd");
                    dateView.setText(date);
                } else {
                    dateView.setText(null);
                }

                // The sign is always shown. For example, 50 becomes "+50", -20 stays "-20", and 0
                // becomes "+0". The default locale is used for digits.
                String pointsText = String.format(Locale.getDefault(), "%+d", upr.getAmount());
                pointsView.setText(pointsText);
            }
        }
    }

    public UserPointRecordAdapter(@NonNull ListHost listHost) {
        super(listHost);
    }

    @Override
    public int getItemViewType(int position) {
        // Only UserPointRecord items get this adapter's row. Everything else keeps the base view
        // type.
        if (getItem(position) instanceof UserPointRecord) {
            return VH_USER_POINT_RECORD;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserPointRecordViewHolder) {
            ((UserPointRecordViewHolder) holder).bind((UserPointRecord) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case VH_USER_POINT_RECORD:
                View uprView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.user_point_record_item, parent, false);
                vh = new UserPointRecordViewHolder(uprView);
                break;
            default:
                // Unknown view types are created by the base adapter.
                vh = super.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }
}
