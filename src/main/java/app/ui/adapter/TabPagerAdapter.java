/*
 * Feeds a list of fragments to a ViewPager and titles the first two tabs from string resources.
 * setFragments must be called before titles are requested, because context stays null until then.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solnevel.lottery.R;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private Context context;

    public void setFragments(List<Fragment> fragments, Context context) {
        this.fragments = fragments;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past 1 get no title.
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.order_tab_all);

            case 1:
                return context.getResources().getString(R.string.order_tab_updates);

            default:
                return null;
        }
    }

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Until setFragments runs, the count is 0, so the pager asks for no items from the null
        // list.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
