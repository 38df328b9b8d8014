package luckydraw;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import app.luckydraw.EightSlotWheelFragment;
import app.luckydraw.SixSlotWheelFragment;

/**
 * The pages of the lucky-draw screen: one lucky-draw activity per page, the first on the
 * six-slot wheel (first tab), the others on the eight-slot grid (second tab), all drawing for
 * free chances or by points alike.
 */
public class LuckyDrawPagerAdapter extends FragmentStateAdapter {

    private final List<Integer> activityIds = new ArrayList<>();
    private boolean drawByPoints;

    public LuckyDrawPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    /** A null list shows no pages. */
    public void setData(List<Integer> activityIds, boolean drawByPoints) {
        this.activityIds.clear();
        if (activityIds != null) {
            this.activityIds.addAll(activityIds);
        }
        this.drawByPoints = drawByPoints;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        int activityId = activityIds.get(position);
        if (position == 0) {
            return SixSlotWheelFragment.newInstance(activityId, drawByPoints);
        }
        return EightSlotWheelFragment.newInstance(activityId, drawByPoints);
    }

    @Override
    public int getItemCount() {
        return activityIds.size();
    }

    @Override
    public long getItemId(int position) {
        return ((long) activityIds.get(position) << 32)
                | ((long) position << 1)
                | (drawByPoints ? 1L : 0L);
    }

    @Override
    public boolean containsItem(long itemId) {
        for (int i = 0; i < activityIds.size(); i++) {
            if (getItemId(i) == itemId) {
                return true;
            }
        }
        return false;
    }
}
