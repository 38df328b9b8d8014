/*
 * Shows a membership ranking list where each row has a rank marker, the user's picture, name and
 * experience points, and opens that user's profile on tap. For the first three rows the rank
 * number is replaced by a medal icon. Its level comes from comparing neighbouring ranking values,
 * so tied users share a medal. Each holder also reads the list set through setRankings when it
 * works out those levels.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.point.model.MembershipRanking;
import com.solnevel.android.usercenter.activity.ActivityUserProfile;
import com.solnevel.lottery.R;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.image.transform.ImageTransformFitCenter;

public class MembershipRankingAdapter extends RecyclerView.Adapter<MembershipRankingAdapter.RankingViewHolder> {

    private List<MembershipRanking> rankings;

    @NonNull
    @Override
    public RankingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.membership_ranking_list_item, parent, false);
        return new RankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingViewHolder holder, int position) {
        // rankings is not null here, since getItemCount reports zero rows for a null list.
        holder.bind(rankings.get(position));
    }

    public void setRankings(List<MembershipRanking> rankings) {
        // Stores the reference without notifying the RecyclerView; computeRankLevels reads this
        // same list while rows are being bound.
        this.rankings = rankings;
    }

    @Override
    public int getItemCount() {
        return (this.rankings != null && !this.rankings.isEmpty()) ? this.rankings.size() : 0;
    }

    class RankingViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarView;
        private final TextView rankText;
        private final ImageView badgeView;
        private final TextView nameText;
        private final TextView pointsText;

        RankingViewHolder(@NonNull View view) {
            super(view);

            avatarView = view.findViewById(R.id.avatarView);
            rankText = view.findViewById(R.id.rankText);
            badgeView = view.findViewById(R.id.badgeView);
            nameText = view.findViewById(R.id.userNameText);
            pointsText = view.findViewById(R.id.pointsText);
        }

        private Drawable getRankDrawable(int position) {
            // Levels are recomputed over the whole list on every bind. The result holds at most
            // three entries, so rows from index 3 on get null and show their numeric rank.
            List<Integer> ranks = computeRankLevels();
            if (position < ranks.size()) {
                // Levels 0, 1 and 2 map to the first, second and third medal icons; any other
                // level gives no icon.
                if (ranks.get(position) == 0) {
                    return ContextCompat.getDrawable(itemView.getContext(), R.drawable.rank_one_icon);
                } else if (ranks.get(position) == 1) {
                    return ContextCompat.getDrawable(itemView.getContext(), R.drawable.rank_two_icon);
                } else if (ranks.get(position) == 2) {
                    return ContextCompat.getDrawable(itemView.getContext(), R.drawable.rank_three_icon);
                }
            }
            return null;
        }

        // Medal levels for the first three rows; equal rankings share a level
        private List<Integer> computeRankLevels() {
            List<Integer> levels = new ArrayList<>();
            // The first row starts at level 0, and each later row among the first three either
            // repeats or raises the previous level.
            levels.add(0);
            for (int i = 1; i < rankings.size(); i++) {
                if (i < 3) {
                    // Example: rankings 1, 1 and 3 give levels 0, 0 and 1, so the first two rows
                    // show the first medal and the third row the second. Rankings 1, 2 and 3 give
                    // levels 0, 1 and 2.
                    if (rankings.get(i).getRanking() == rankings.get(i - 1).getRanking()) {
                        levels.add(levels.get(i - 1));
                    } else {
                        levels.add(levels.get(i - 1) + 1);
                    }
                }
            }
            return levels;
        }

        private void bind(MembershipRanking ranking) {
            // When a medal exists it is shown in avatarView and the text rank is hidden; otherwise
            // rankText shows the numeric ranking and avatarView is hidden.
            Drawable rankDrawable = getRankDrawable(getLayoutPosition());
            if (rankDrawable != null) {
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setImageDrawable(rankDrawable);
                rankText.setVisibility(View.GONE);
            } else {
                rankText.setVisibility(View.VISIBLE);
                rankText.setText(String.valueOf(ranking.getRanking()));
                avatarView.setVisibility(View.GONE);
            }

            // Reset before loading so a recycled row does not show the previous user's picture.
            // The user's avatar URL is loaded into badgeView, with the default image as
            // placeholder and error image.
            badgeView.setImageResource(R.drawable.default_image);
            if (ranking.getAvatar() != null && !TextUtils.isEmpty(ranking.getAvatar().getUrl())) {
                ImageLoader.with(itemView.getContext())
                        .fromUrl(ranking.getAvatar().getUrl())
                        .useOriginalImage()
                        .transform(new ImageTransformFitCenter())
                        .error(R.drawable.default_image)
                        .placeholder(R.drawable.default_image)
                        .into(badgeView);
            }
            nameText.setText(ranking.getName());
            pointsText.setText(String.valueOf(ranking.getExp()));
            // Tapping a row opens the profile of the user in that ranking, using their user id.
            itemView.setOnClickListener(v-> openProfile(ranking,v));
        }

        private static void openProfile(MembershipRanking ranking, View v) {
            ActivityUserProfile.startUserProfile(v.getContext(), ranking.getUserId());
        }
    }
}
