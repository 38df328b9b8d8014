/*
 * Lists membership privileges; each row shows an icon, a name, a validity description and a button
 * whose state follows the privilege status. The list comes from setPrivileges, and button clicks
 * reach the PrivilegeClickListener together with the row's current layout position.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.point.model.MembershipPrivilege;
import com.solnevel.lottery.R;

import app.image.ImageLoader;

import java.util.List;

public class MembershipPrivilegeAdapter extends RecyclerView.Adapter<MembershipPrivilegeAdapter.PrivilegeViewHolder> {

    private List<MembershipPrivilege> privileges;
    private PrivilegeClickListener listener;

    @NonNull
    @Override
    public PrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.membership_privilege_list_item, parent, false);
        return new PrivilegeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrivilegeViewHolder holder, int position) {
        // privileges is not null here, because getItemCount returns 0 for a null list and no bind
        // happens until a list is set.
        holder.bind(privileges.get(position));
    }

    public void setPrivileges(List<MembershipPrivilege> privileges) {
        // Keeps the given list reference and calls no notify method itself, so the view shows the
        // new list only after the adapter is notified.
        this.privileges = privileges;
    }

    public void setOnItemClickListener(PrivilegeClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return (this.privileges != null && !this.privileges.isEmpty()) ? this.privileges.size() : 0;
    }

    class PrivilegeViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView nameText;
        private final TextView descText;
        private final Button actionButton;

        PrivilegeViewHolder(@NonNull View view) {
            super(view);

            iconView = view.findViewById(R.id.iconView);
            nameText = view.findViewById(R.id.nameText);
            descText = view.findViewById(R.id.desText);
            actionButton = view.findViewById(R.id.actionButton);
        }

        private void onButtonClick(MembershipPrivilege privilege, View v) {
            if (listener != null) {
                // getLayoutPosition is read at click time, so the position reflects where the row
                // sits now rather than where it was bound.
                listener.onItemClick(privilege, getLayoutPosition());
            }
        }

        void bind(MembershipPrivilege privilege) {
            // Cleared first so a recycled row does not keep the previous privilege's icon while
            // the new one loads, or when this privilege has no image URL.
            iconView.setImageDrawable(null);
            if (privilege.getImage() != null && !TextUtils.isEmpty(privilege.getImage().getUrl())) {
                ImageLoader.with(itemView.getContext())
                        .fromUrl(privilege.getImage().getUrl())
                        .useOriginalImage()
                        .into(iconView);
            }
            nameText.setText(privilege.getName());
            descText.setText(privilege.getValidDescription());

            // Only status 1 unlocks. For any other value the button shows the locked text and is
            // disabled, and a disabled button delivers no clicks, so the listener fires only for
            // unlocked privileges.
            boolean isUnlocked = privilege.getStatus() == 1;
            actionButton.setText(isUnlocked ? R.string.un_locked : R.string.locked);
            actionButton.setEnabled(isUnlocked);
            actionButton.setOnClickListener(v -> onButtonClick(privilege, v));
        }
    }

    public interface PrivilegeClickListener {
        void onItemClick(MembershipPrivilege privilege, int pos);
    }
}
