/*
 * Supplies one TopUpProductFragment page for each top-up type of the network operator, titled with
 * the type's name in the app's custom typeface. The FragmentPagerAdapter base creates the pages.
 * instantiateItem and destroyItem keep the fragments map in step with the pages that currently
 * exist, and getFragments hands that live map to callers.
 */
package app.adapter;

import font.FontLoader;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solnevel.android.poi.ui.TopUpProductFragment;
import com.solnevel.android.restfulapi.topup.model.NetworkOperator;
import com.solnevel.android.restfulapi.topup.model.TopUpType;

import app.util.CustomTypefaceSpan;

public class TopUpPagerAdapter extends FragmentPagerAdapter {
    /**
     * Keyed by page position. It holds only pages that have been instantiated and not yet
     * destroyed.
     */
    private SparseArray<TopUpProductFragment> fragments = new SparseArray<>();
    private Context context;
    private NetworkOperator networkOperator;
    private int selectedTypeId;
    private int defaultTypeId;

    public TopUpPagerAdapter(@NonNull FragmentManager fm, Context context, NetworkOperator networkOperator, int selectedTypeId, int defaultTypeId) {
        super(fm);
        this.context = context;
        this.networkOperator = networkOperator;
        this.selectedTypeId = selectedTypeId;
        this.defaultTypeId = defaultTypeId;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TopUpType topUpType = networkOperator.getTopupTypes().get(position);
        // Only the page whose type equals selectedTypeId receives defaultTypeId; every other page
        // gets 0. With selectedTypeId 2 and defaultTypeId 15, the type-2 page gets 15 and the rest
        // get 0.
        return TopUpProductFragment.newInstance(topUpType, topUpType.getType() == selectedTypeId ? defaultTypeId : 0);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(networkOperator.getTopupTypes().get(position).getName());
        Typeface customFont = FontLoader.getTypeface(context);
        // The span covers the whole title, from index 0 to its length.
        builder.setSpan(new CustomTypefaceSpan(customFont), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may return a fragment that already exists in the FragmentManager without
        // calling getItem, so recording it here also catches restored pages.
        TopUpProductFragment fragment = (TopUpProductFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    public SparseArray<TopUpProductFragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        // The page count comes straight from the operator's type list, the same list that getItem
        // and getPageTitle index.
        return networkOperator.getTopupTypes().size();
    }
}
